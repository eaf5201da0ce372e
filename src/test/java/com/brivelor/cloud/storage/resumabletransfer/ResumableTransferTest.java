/*
 * Tests suspending and resuming a chunked file upload. setUp writes 200 KiB of seeded random bytes
 * to a file in the app's files directory. uploadAndSuspend holds the upload inside its first
 * progress callback, suspends it from the test thread, and checks that transfer ended with a
 * SuspendedException and that the stored status is SUSPENDED with part but not all bytes done. One
 * test resumes in a new uploader after discardMap and downloads the result; the other alters the
 * source and expects the resume to be refused.
 */
package com.brivelor.cloud.storage.resumabletransfer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Application;

import com.brivelor.cloud.storage.Kii;
import com.brivelor.cloud.storage.KiiFile;
import com.brivelor.cloud.storage.resumabletransfer.impl.KiiDownloaderFactory;
import com.brivelor.cloud.storage.resumabletransfer.impl.KiiUploaderFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.Random;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import me.pelrenia.android.Backend;
import me.pelrenia.android.HuggTestRunner;

/**
 * An upload suspended after its first chunk resumes from the state store, also in an uploader made
 * anew as after a restart, unless its source file changed meanwhile.
 */
@RunWith(HuggTestRunner.class)
public class ResumableTransferTest {

	private Application context;
	private File source;
	private byte[] content;

	@Before
	public void setUp() throws Exception {
		Backend.start();
		Backend.register(Backend.unique(), Backend.uniquePhone(), "pass1234", true);
		context = RuntimeEnvironment.getApplication();
		// Seed 7 makes the content the same on every run, and the check that completed bytes stay
		// below content.length needs the file to span more than one chunk.
		content = new byte[200 * 1024];
		new Random(7).nextBytes(content);
		source = new File(context.getFilesDir(), "video.bin");
		Files.write(source.toPath(), content);
	}

	/**
	 * Starts the upload on a thread of its own and suspends it while it reports its first chunk.
	 */
	private AbstractUploader uploadAndSuspend() throws Exception {
		KiiFile file = Kii.fileBucket("images").file(source);
		final AbstractUploader uploader = KiiUploaderFactory.newUploader(context, file, source);
		final CountDownLatch firstChunk = new CountDownLatch(1);
		// never is never counted down, so awaiting it holds the transfer thread inside the first
		// progress callback while the test thread calls suspend.
		final CountDownLatch never = new CountDownLatch(1);
		final AtomicReference<Exception> outcome = new AtomicReference<Exception>();
		Thread transfer = new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					uploader.transfer(new ProgressListener() {
						@Override
						public void onProgress(ResumableTransfer t, long progress, long max) {
							firstChunk.countDown();
							try {
								never.await(10, TimeUnit.SECONDS);
							} catch (InterruptedException e) {
								// Restoring the interrupt flag keeps the interrupt visible to the
								// code after the callback.
								Thread.currentThread().interrupt();
							}
						}
					});
				} catch (Exception e) {
					// Any exception from transfer is kept for the test thread, which expects a
					// SuspendedException.
					outcome.set(e);
				}
			}
		});
		transfer.start();
		assertTrue(firstChunk.await(10, TimeUnit.SECONDS));
		uploader.suspend();
		// The 10000 ms bound keeps a stuck transfer from hanging the test.
		transfer.join(10000);
		// The assertion message is the exception's text, or null if transfer returned normally.
		assertTrue(String.valueOf(outcome.get()), outcome.get() instanceof SuspendedException);
		TransferInfo info = uploader.info();
		assertEquals(KiiRTransferStatus.SUSPENDED, info.getStatus());
		assertTrue(info.getCompletedSizeInBytes() > 0 && info.getCompletedSizeInBytes() < content.length);
		return uploader;
	}

	@Test
	public void suspendedUploadResumesAfterRestart() throws Exception {
		AbstractUploader suspended = uploadAndSuspend();
		// The file holder is the KiiFile whose URI the resumed uploader reuses.
		KiiFile file = (KiiFile) suspended.getFileHolder();

		// A new process finds the upload in the store and goes on from where the server stands.
		KiiUploaderFactory.discardMap();
		// The new uploader gets a fresh KiiFile from the same URI and the same source, and reads
		// SUSPENDED from the state store rather than from memory.
		AbstractUploader resumed = KiiUploaderFactory.newUploader(context, KiiFile.createByUri(file.toUri()), source);
		assertEquals(KiiRTransferStatus.SUSPENDED, resumed.info().getStatus());
		resumed.transfer(null);
		// Once the upload completes, its status reads NOENTRY.
		assertEquals(KiiRTransferStatus.NOENTRY, resumed.info().getStatus());

		File dest = new File(context.getFilesDir(), "copy.bin");
		AbstractDownloader downloader = KiiDownloaderFactory.newDownloader(context, KiiFile.createByUri(file.toUri()),
				dest);
		downloader.transfer(null);
		// Downloading the file and comparing all bytes shows the chunks sent before and after the
		// restart form the original content.
		assertArrayEquals(content, Files.readAllBytes(dest.toPath()));
	}

	@Test
	public void uploadOfAChangedSourceIsNotResumed() throws Exception {
		AbstractUploader uploader = uploadAndSuspend();
		// Appending three bytes changes the source after the suspend; the resume then throws
		// TerminatedException and the status reads NOENTRY.
		FileOutputStream out = new FileOutputStream(source, true);
		out.write(new byte[] { 1, 2, 3 });
		out.close();
		try {
			uploader.transfer(null);
			fail("resumed with a changed source");
		} catch (TerminatedException e) {
			assertEquals(KiiRTransferStatus.NOENTRY, uploader.info().getStatus());
		}
	}
}
