package me.pelrenia.android.api;

import android.content.Context;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Maps keys such as URLs to files in the app's cache directory.
 */
public class UrlFileNamer {
    private File cacheDir;

    public UrlFileNamer(Context context){
        //Find the dir to save cached images
        if (android.os.Environment.getExternalStorageState().equals(android.os.Environment.MEDIA_MOUNTED))
            cacheDir = new File(context.getExternalCacheDir(), "/");           
        else
            cacheDir = context.getCacheDir();
        if(!cacheDir.exists())
            cacheDir.mkdirs();
    }

    /**
     * Copies until end of stream, reading at most 1024 bytes per pass. A read or write failure is
     * thrown to the caller, and closing both streams is left to the caller.
     */
    public static void copyStream(InputStream is, OutputStream os) throws IOException
    {
        byte[] bytes = new byte[4096];
        while(true) {
            int count = is.read(bytes, 0, 1024);
            if(count==-1)
                    return;
            os.write(bytes, 0, count);
        } 
    } 

    /**
     * The name is the key's hash code, for example "a" gives "97.urlimage". Hash codes can be
     * negative, and keys with equal hashes share one file.
     */
    public static String fileNameFor(String key) {
        return key.hashCode() + ".urlimage";
    }

    public File fileFor(String key) {
        String filename = fileNameFor(key);
        return new File(cacheDir, filename);
    }

    /**
     * Deletes only files directly inside the cache directory. listFiles returns null when the
     * directory can't be read.
     */
    public void clearCache(){
        File[] files = cacheDir.listFiles();
        if(files!=null)
            for(File f:files)
                f.delete();
    }
}
