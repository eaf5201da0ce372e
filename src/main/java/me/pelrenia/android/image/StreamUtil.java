package me.pelrenia.android.image;

import java.io.InputStream;
import java.io.OutputStream;

public class StreamUtil
{
  /**
   * Copies in 1 KB chunks until end of stream and closes neither stream. Any exception ends the
   * copy silently.
   */
  public static void copy(InputStream is, OutputStream os)
  {
    try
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
    catch (Exception e)
    {
    }
  }
}
