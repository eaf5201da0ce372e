/*
 * Part of the backend stand-in (BackendHandler): the bodies of objects and the files of file
 * buckets. A file bucket "b" is the bucket "sync:b" of its scope; each file is an object of it
 * holding the file's metadata (title, mimeType, fileSize), served by BackendBuckets, with the
 * file's content as the object's body. Served here, below [groups/{g}/|users/{u}/]buckets/{b}:
 *
 *   GET  objects/{id}/body                 the body; Range "bytes=a-b" answers 206 with Content-Range,
 *                                          416 beyond the body; If-Match of another ETag answers 412
 *   PUT  objects/{id}/body                 replaces the body
 *   POST objects/{id}/body/uploads         {"totalSize"} starts a resumable upload -> {"uploadID"}
 *   GET  objects/{id}/body/uploads/{u}     -> {"uploadID", "committedSize", "totalSize"}
 *   PUT  objects/{id}/body/uploads/{u}/data    the next chunk, Content-Range "bytes a-b/total"
 *                                          starting where the upload stands (else 416)
 *   POST objects/{id}/body/uploads/{u}/commit  makes the chunks the body (412 when incomplete)
 *   POST objects/{id}/publish              {"expiresAt"?} -> {"url"}, readable without credentials
 *   POST/DELETE objects/{id}/trash         moves a file to the trash / restores it
 *   POST query                             {"trashed": bool, bucketQuery...} queries the files
 *                                          in or out of the trash
 *   DELETE trash                           deletes the files in the trash
 *
 * Reading a body needs the object's read access, changing it write access (BackendBuckets). A
 * body changed gets a new ETag; a file's fileSize follows its body.
 */
package stubserver;

import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

class BackendFiles implements BackendModule {

	private static final Pattern RANGE = Pattern.compile("bytes=(\\d+)-(\\d*)");
	private static final Pattern CONTENT_RANGE = Pattern.compile("bytes (\\d+)-(\\d+)/(\\d+)");

	/** Published bodies by token, for every app of every backend host. */
	private static final Map<String, Published> published = new HashMap<String, Published>();

	/**
	 * Each body is only a byte array in this process's memory, and bodies, uploads and published
	 * links sit in plain in-memory maps, so they are lost when the server stops; the hosted
	 * backend this stands in for keeps stored files.
	 */
	private static class Body {
		byte[] data;
		String contentType;
		String etag;
	}

	private static class Upload {
		String resource;
		long totalSize;
		ByteArrayOutputStream received = new ByteArrayOutputStream();
	}

	private static class Published {
		BackendApp app;
		Map<String, Body> bodies;
		String resource;
		long expiresAt;
	}

	/** Bodies by app id, then by resource ("{bucket path}/objects/{id}"). */
	private final Map<String, Map<String, Body>> bodies = new HashMap<String, Map<String, Body>>();
	/** Resumable uploads by upload id. */
	private final Map<String, Upload> uploads = new HashMap<String, Upload>();
	private long lastEtag;

	@Override
	public boolean serve(BackendCall call) throws IOException {
		List<String> path = call.appPath();
		int at = 0;
		String scope = "";
		if (path.size() >= 4 && ("groups".equals(path.get(0)) || "users".equals(path.get(0)))
				&& "buckets".equals(path.get(2))) {
			String owner = "users".equals(path.get(0)) && "me".equals(path.get(1)) ? call.callerId() : path.get(1);
			scope = path.get(0) + "/" + owner;
			at = 2;
		}
		if (path.size() < at + 3 || !"buckets".equals(path.get(at))) {
			return false;
		}
		boolean files = path.get(at + 1).startsWith("sync:");
		String bucket = (scope.length() == 0 ? "" : scope + "/") + "buckets/" + path.get(at + 1);
		List<String> rest = path.subList(at + 2, path.size());
		try {
			if (files && rest.size() == 1 && "query".equals(rest.get(0)) && call.method.equals("POST")) {
				query(call, scope, bucket);
			} else if (files && rest.size() == 1 && "trash".equals(rest.get(0)) && call.method.equals("DELETE")) {
				emptyTrash(call, scope, bucket);
			} else if (rest.size() >= 3 && "objects".equals(rest.get(0))) {
				return serveObject(call, scope, bucket, rest.get(1), rest.subList(2, rest.size()), files);
			} else {
				return false;
			}
		} catch (JSONException e) {
			throw new BackendError(400, "INVALID_INPUT_DATA", e.getMessage());
		}
		return true;
	}

	private boolean serveObject(BackendCall call, String scope, String bucket, String id, List<String> sub, boolean files)
			throws IOException, JSONException {
		String resource = bucket + "/objects/" + id;
		String method = call.method;
		if ("body".equals(sub.get(0))) {
			if (sub.size() == 1 && method.equals("GET")) {
				BackendBuckets.requireAccess(call, scope, bucket, id, BackendBuckets.READ);
				find(call.app, bucket, id);
				sendBody(call, body(call.app, resource));
			} else if (sub.size() == 1 && method.equals("PUT")) {
				BackendBuckets.requireAccess(call, scope, bucket, id, BackendBuckets.WRITE);
				JSONObject object = find(call.app, bucket, id);
				setBody(call.app, resource, object, raw(call), call.header("Content-Type"));
				call.reply(200, new JSONObject(object.toString()));
			} else if (sub.size() == 2 && "uploads".equals(sub.get(1)) && method.equals("POST")) {
				BackendBuckets.requireAccess(call, scope, bucket, id, BackendBuckets.WRITE);
				find(call.app, bucket, id);
				Upload upload = new Upload();
				upload.resource = resource;
				upload.totalSize = call.json().optLong("totalSize", -1);
				if (upload.totalSize < 0) {
					throw new BackendError(400, "INVALID_INPUT_DATA", "totalSize is required.");
				}
				String uploadId = BackendApp.newId();
				uploads.put(uploadId, upload);
				call.reply(201, new JSONObject().put("uploadID", uploadId));
			} else if (sub.size() >= 3 && "uploads".equals(sub.get(1))) {
				BackendBuckets.requireAccess(call, scope, bucket, id, BackendBuckets.WRITE);
				JSONObject object = find(call.app, bucket, id);
				Upload upload = uploads.get(sub.get(2));
				if (upload == null || !upload.resource.equals(resource)) {
					throw new BackendError(404, "UPLOAD_NOT_FOUND", "No such upload: " + sub.get(2));
				}
				if (sub.size() == 3 && method.equals("GET")) {
					call.reply(200, new JSONObject().put("uploadID", sub.get(2))
							.put("committedSize", upload.received.size()).put("totalSize", upload.totalSize));
				} else if (sub.size() == 4 && "data".equals(sub.get(3)) && method.equals("PUT")) {
					receiveChunk(call, upload);
					call.reply(204);
				} else if (sub.size() == 4 && "commit".equals(sub.get(3)) && method.equals("POST")) {
					if (upload.received.size() != upload.totalSize) {
						throw new BackendError(412, "UPLOAD_NOT_COMPLETE", upload.received.size() + " of "
								+ upload.totalSize + " bytes received.");
					}
					uploads.remove(sub.get(2));
					setBody(call.app, resource, object, upload.received.toByteArray(), null);
					call.reply(200, new JSONObject(object.toString()));
				} else {
					throw new BackendError(404, "NOT_FOUND", "No such resource.");
				}
			} else {
				throw new BackendError(404, "NOT_FOUND", "No such resource.");
			}
		} else if (sub.size() == 1 && "publish".equals(sub.get(0)) && method.equals("POST")) {
			BackendBuckets.requireAccess(call, scope, bucket, id, BackendBuckets.READ);
			find(call.app, bucket, id);
			body(call.app, resource);
			Published entry = new Published();
			entry.app = call.app;
			entry.bodies = bodies.get(call.app.id);
			entry.resource = resource;
			entry.expiresAt = call.json().optLong("expiresAt", Long.MAX_VALUE);
			String token = BackendApp.newId() + BackendApp.newId();
			synchronized (published) {
				published.put(token, entry);
			}
			String host = call.header("Host");
			call.reply(200, new JSONObject().put("url", "https://" + host + "/api/published/" + token));
		} else if (files && sub.size() == 1 && "trash".equals(sub.get(0))
				&& (method.equals("POST") || method.equals("DELETE"))) {
			BackendBuckets.requireAccess(call, scope, bucket, id, BackendBuckets.WRITE);
			JSONObject object = find(call.app, bucket, id);
			if (method.equals("POST")) {
				object.put("_trashed", true);
			} else {
				object.remove("_trashed");
			}
			call.reply(200, new JSONObject(object.toString()));
		} else {
			return false;
		}
		return true;
	}

	/**
	 * Serves GET /api/published/{token} on a backend host, without credentials.
	 *
	 * @return false when the path is not that of a published body.
	 */
	static boolean servePublished(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath();
		if (!path.startsWith("/api/published/") || !"GET".equals(exchange.getRequestMethod())) {
			return false;
		}
		Published entry;
		synchronized (published) {
			entry = published.get(path.substring("/api/published/".length()));
		}
		Body body = null;
		if (entry != null && entry.expiresAt > System.currentTimeMillis()) {
			synchronized (entry.app) {
				body = entry.bodies == null ? null : entry.bodies.get(entry.resource);
			}
		}
		if (body == null) {
			StubServer.send(exchange, 404, "text/plain", "not found");
		} else {
			StubServer.send(exchange, 200, body.contentType, body.data);
		}
		return true;
	}

	private void query(BackendCall call, String scope, String bucket) throws IOException, JSONException {
		if (!BackendBuckets.inScope(call, scope)) {
			throw new BackendError(403, "ACCESS_DENIED", "The caller may not use " + scope + ".");
		}
		JSONObject request = call.json();
		boolean trashed = request.optBoolean("trashed", false);
		List<JSONObject> files = new ArrayList<JSONObject>();
		Map<String, JSONObject> objects = call.app.buckets.get(bucket);
		if (objects != null) {
			for (JSONObject object : objects.values()) {
				if (object.optBoolean("_trashed", false) == trashed) {
					files.add(object);
				}
			}
		}
		call.reply(200, BackendQuery.run(files, request));
	}

	private void emptyTrash(BackendCall call, String scope, String bucket) throws IOException {
		if (!BackendBuckets.inScope(call, scope)) {
			throw new BackendError(403, "ACCESS_DENIED", "The caller may not use " + scope + ".");
		}
		Map<String, JSONObject> objects = call.app.buckets.get(bucket);
		if (objects == null) {
			throw new BackendError(404, "BUCKET_NOT_FOUND", "No such bucket: " + bucket);
		}
		Map<String, Body> appBodies = bodies.get(call.app.id);
		for (Iterator<JSONObject> it = objects.values().iterator(); it.hasNext();) {
			JSONObject object = it.next();
			if (object.optBoolean("_trashed", false)) {
				String resource = bucket + "/objects/" + object.optString("_id");
				it.remove();
				call.app.acl.remove(resource);
				if (appBodies != null) {
					appBodies.remove(resource);
				}
			}
		}
		call.reply(204);
	}

	private static JSONObject find(BackendApp app, String bucket, String id) {
		Map<String, JSONObject> objects = app.buckets.get(bucket);
		JSONObject object = objects == null ? null : objects.get(id);
		if (object == null) {
			throw new BackendError(404, "OBJECT_NOT_FOUND", "No such object: " + id);
		}
		return object;
	}

	private Body body(BackendApp app, String resource) {
		Map<String, Body> appBodies = bodies.get(app.id);
		Body body = appBodies == null ? null : appBodies.get(resource);
		if (body == null) {
			throw new BackendError(404, "OBJECT_BODY_NOT_FOUND", "The object has no body: " + resource);
		}
		return body;
	}

	private void setBody(BackendApp app, String resource, JSONObject object, byte[] data, String contentType)
			throws JSONException {
		Map<String, Body> appBodies = bodies.get(app.id);
		if (appBodies == null) {
			appBodies = new HashMap<String, Body>();
			bodies.put(app.id, appBodies);
		}
		Body body = new Body();
		body.data = data;
		body.contentType = contentType != null ? contentType : object.optString("mimeType", "application/octet-stream");
		lastEtag = Math.max(lastEtag + 1, System.currentTimeMillis());
		body.etag = "\"" + Long.toString(lastEtag, 36) + "\"";
		appBodies.put(resource, body);
		if (resource.contains("/buckets/sync:") || resource.startsWith("buckets/sync:")) {
			object.put("fileSize", data.length);
			object.put("_modified", app.now());
			object.put("_version", object.optInt("_version", 1) + 1);
		}
	}

	private static void sendBody(BackendCall call, Body body) throws IOException {
		String ifMatch = call.header("If-Match");
		if (ifMatch != null && !ifMatch.equals(body.etag)) {
			throw new BackendError(412, "OBJECT_BODY_VERSION_IS_STALE", "The body has changed since " + ifMatch + ".");
		}
		call.exchange.getResponseHeaders().set("ETag", body.etag);
		call.exchange.getResponseHeaders().set("Accept-Ranges", "bytes");
		String range = call.header("Range");
		if (range == null) {
			StubServer.send(call.exchange, 200, body.contentType, body.data);
			return;
		}
		Matcher matcher = RANGE.matcher(range.trim());
		if (!matcher.matches()) {
			throw new BackendError(400, "INVALID_RANGE", "Not a byte range: " + range);
		}
		long from = Long.parseLong(matcher.group(1));
		long to = matcher.group(2).length() == 0 ? body.data.length - 1
				: Math.min(Long.parseLong(matcher.group(2)), body.data.length - 1);
		if (from >= body.data.length || to < from) {
			call.exchange.getResponseHeaders().set("Content-Range", "bytes */" + body.data.length);
			throw new BackendError(416, "INVALID_RANGE", "The body has " + body.data.length + " bytes.");
		}
		byte[] part = new byte[(int) (to - from + 1)];
		System.arraycopy(body.data, (int) from, part, 0, part.length);
		call.exchange.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + to + "/" + body.data.length);
		StubServer.send(call.exchange, 206, body.contentType, part);
	}

	/** The body of the call as it was sent (BackendHandler keeps it for the thread handling the call). */
	private static byte[] raw(BackendCall call) {
		return BackendHandler.RAW_BODY.get();
	}

	private static void receiveChunk(BackendCall call, Upload upload) {
		String range = call.header("Content-Range");
		Matcher matcher = CONTENT_RANGE.matcher(range == null ? "" : range.trim());
		if (!matcher.matches()) {
			throw new BackendError(400, "INVALID_RANGE", "Content-Range bytes a-b/total is required.");
		}
		long from = Long.parseLong(matcher.group(1));
		long to = Long.parseLong(matcher.group(2));
		long total = Long.parseLong(matcher.group(3));
		byte[] chunk = raw(call);
		if (total != upload.totalSize || to - from + 1 != chunk.length) {
			throw new BackendError(400, "INVALID_RANGE", "The range does not fit the chunk or the upload.");
		}
		if (from != upload.received.size() || to >= total) {
			throw new BackendError(416, "INVALID_RANGE", "The upload stands at " + upload.received.size() + " bytes.");
		}
		upload.received.write(chunk, 0, chunk.length);
	}
}
