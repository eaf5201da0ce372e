package me.pelrenia.android.image;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class StreamUtil
{
  /**
   * Copies in 1 KB chunks until end of stream and closes neither stream. A read or write failure
   * is thrown to the caller.
   */
  public static void copy(InputStream is, OutputStream os) throws IOException
  {
    byte[] buf = new byte[1024];
    while (true)
    {
      int r = is.read(buf, 0, 1024);
      if (r == -1)
        break;
      os.write(buf, 0, r);
    }
  }
}
