/*
 * Keeps lists as Java-serialized files under the device storage directory, one directory per key,
 * and renames, checks or deletes files there. Every method builds its path the same way: the
 * storage directory, a slash, the key after stripPrefix, a slash and, where given, the file name.
 * saveList writes a typed copy of the last entries with ObjectOutputStream. loadList reads such a
 * List back through CacheObjectInputStream and appends it to the caller's list. Checked I/O
 * failures are printed or passed to log rather than thrown.
 */
package me.pelrenia.android.util;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.StreamCorruptedException;
import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class DataCache {
  public static final String cacheName = "DataCache";
  
  public static final int maxItems = 1000000;
  
  /**
   * String.replace removes every occurrence of the prefix, not only a leading one, and returns a
   * key without it unchanged.
   */
  private static String stripPrefix(String name) {
    return name.replace("kiicloud://users/", "");
  }
  
  /**
   * A missing directory is only logged. Otherwise each entry directly inside it is deleted, though
   * File.delete leaves a non-empty subdirectory in place.
   */
  public static void clearDir(Context context, String path) {
    path = stripPrefix(path);
    StringBuilder stringBuilder = (new StringBuilder(String.valueOf(DeviceInfo.getStorageDirectory(context)))).append("/").append(path).append("/");
    path = stringBuilder.toString();
    File file = new File(path);
    if (!file.exists()) {
      log("dir not exist:" + path);
      return;
    } 
    File[] arrayOfFile = file.listFiles();
    for (File file1 : arrayOfFile)
      file1.delete(); 
  }
  
  /**
   * A missing source file is only logged and the method carries on. The target is newName inside
   * the source's own directory, which is created first if absent.
   */
  public static void renameFile(Context context, String path, String fileName, String newName) {
    path = stripPrefix(path);
    StringBuilder stringBuilder = (new StringBuilder(String.valueOf(DeviceInfo.getStorageDirectory(context)))).append("/").append(path).append("/").append(fileName);
    path = stringBuilder.toString();
    File file1 = new File(path);
    if (!file1.exists())
      log("file not exist:" + path); 
    File file2 = file1.getParentFile();
    if (!file2.exists() && !file2.mkdirs()) {
      log("mkdir error:" + path);
      return;
    } 
    file1.renameTo(new File(file2, newName));
  }
  
  /**
   * The key is stripped here and again in the callee. With a count of 1000000, any smaller list is
   * written whole.
   */
  public static void saveList(Context context, String path, String fileName, List items, Class<?> elementClass) {
    saveList(context, stripPrefix(path), fileName, items, elementClass, 1000000);
  }
  
  /**
   * Writes the last count entries as a serialized List to the file fileName inside the
   * key's directory, replacing any earlier file. The directory is created when missing; if that
   * fails, nothing is written.
   */
  public static void saveList(Context context, String path, String fileName, List items, Class<?> elementClass, int count) {
    path = stripPrefix(path);
    StringBuilder stringBuilder1 = (new StringBuilder(String.valueOf(DeviceInfo.getStorageDirectory(context)))).append("/").append(path).append("/");
    path = stringBuilder1.toString();
    File file1 = new File(path);
    if (!file1.exists() && 
      !file1.mkdirs()) {
      log("mkdir error:" + path);
      return;
    } 
    StringBuilder stringBuilder2 = new StringBuilder(String.valueOf(path));
    stringBuilder2.append(fileName);
    path = stringBuilder2.toString();
    log("fullpath : " + path);
    stringBuilder2 = new StringBuilder("filepath is:");
    stringBuilder2.append(path);
    log(stringBuilder2.toString());
    FileOutputStream fileOutputStream = null;
    try {
      int offset;
      // Opening the stream empties any existing file here, before the entries are copied.
      fileOutputStream = new FileOutputStream(path);
      // only the last count entries are written
      if (items.size() > count) {
        // With 5 items and count 3, offset is 2 and entries 2 to 4 are written. With 2 items,
        // offset is 0 and count drops to 2.
        offset = items.size() - count;
      } else {
        offset = 0;
      } 
      if (items.size() <= count)
        count = items.size(); 
      // If the list is longer than count, toArray ignores the smaller array and returns every
      // entry, which is why offset indexes into the result.
      Object[] arrayOfObject1 = items.toArray(new Object[count]);
      // The copy is typed as elementClass, so every copied entry must be assignable to it or
      // arraycopy throws ArrayStoreException.
      Object[] arrayOfObject2 = (Object[])Array.newInstance(elementClass, count);
      log("1 dest[] size is " + arrayOfObject2.length);
      log("copysize is " + count);
      System.arraycopy(arrayOfObject1, offset, arrayOfObject2, 0, count);
      log("2 dest[] size is " + arrayOfObject2.length);
      // Arrays.asList wraps the typed array as a fixed-size, serializable List, and that wrapper
      // is what gets written.
      items = Arrays.asList(arrayOfObject2);
      log("destlist size is" + items.size());
      ObjectOutputStream objectOutputStream = new ObjectOutputStream(fileOutputStream);
      objectOutputStream.writeObject(items);
      objectOutputStream.flush();
      objectOutputStream.close();
      fileOutputStream.close();
    } catch (FileNotFoundException fileNotFoundException) {
      fileNotFoundException.printStackTrace();
    } catch (IOException iOException) {
      iOException.printStackTrace();
    } finally {
      // After a successful write the object stream has already closed this stream, and closing it
      // again has no effect.
      if (fileOutputStream != null)
        try {
          fileOutputStream.close();
        } catch (IOException closeException) {
          closeException.printStackTrace();
        } 
    } 
  }
  
  /**
   * Has an empty body, so every log call in this class produces no output.
   */
  public static void log(Object message) {}
  
  /**
   * Only existence is checked, so a directory with that name also yields true.
   */
  public static boolean fileExists(Context context, String path, String fileName) {
    path = stripPrefix(path);
    StringBuilder stringBuilder = (new StringBuilder(String.valueOf(DeviceInfo.getStorageDirectory(context)))).append("/").append(path).append("/").append(fileName);
    path = stringBuilder.toString();
    File file = new File(path);
    return file.exists();
  }
  
  /**
   * Appends the entries saved by saveList to items and keeps what it already held.
   * Returns true when the list is non-empty afterwards, so an already non-empty list yields true
   * even if the read failed.
   */
  public static boolean loadList(Context context, String path, String fileName, ArrayList items, Class elementClass) {
    path = stripPrefix(path);
    StringBuilder stringBuilder1 = (new StringBuilder(String.valueOf(DeviceInfo.getStorageDirectory(context)))).append("/").append(path).append("/");
    path = stringBuilder1.toString();
    File file = new File(path);
    // The key's directory is created even for a read. Only if that fails does the method return
    // false before looking for the file.
    if (!file.exists() && !file.mkdirs()) {
      log("mkdir error:" + path);
      return false;
    } 
    StringBuilder stringBuilder2 = new StringBuilder(String.valueOf(path));
    stringBuilder2.append(fileName);
    fileName = stringBuilder2.toString();
    file = new File(fileName);
    if (file.exists()) {
      FileInputStream fileInputStream = null;
      try {
        fileInputStream = new FileInputStream(fileName);
        ObjectInputStream objectInputStream = new CacheObjectInputStream(fileInputStream);
        // A null or empty list adds nothing; otherwise the entries are appended after whatever
        // items already held.
        List list = (List)objectInputStream.readObject();
        if (list != null && list.size() > 0)
          items.addAll(list); 
        objectInputStream.close();
        fileInputStream.close();
      } catch (FileNotFoundException fileNotFoundException) {
        // A failed read leaves items as it was, because addAll runs only after readObject has
        // returned.
        fileNotFoundException.printStackTrace();
      } catch (StreamCorruptedException streamCorruptedException) {
        streamCorruptedException.printStackTrace();
      } catch (IOException iOException) {
        iOException.printStackTrace();
      } catch (ClassNotFoundException classNotFoundException) {
        classNotFoundException.printStackTrace();
      } finally {
        if (fileInputStream != null)
          try {
            fileInputStream.close();
          } catch (IOException closeException) {
            closeException.printStackTrace();
          } 
      } 
      log("restore file end--------------------");
      log("complete");
      return (items.size() > 0);
    } 
    log("failure");
    return false;
  }
  
  /**
   * A missing file is only logged, and the caller gets no report of whether delete succeeded.
   */
  public static void deleteFile(Context context, String path, String fileName) {
    path = stripPrefix(path);
    StringBuilder stringBuilder = (new StringBuilder(String.valueOf(DeviceInfo.getStorageDirectory(context)))).append("/").append(path).append("/").append(fileName);
    path = stringBuilder.toString();
    File file = new File(path);
    if (!file.exists()) {
      log("file not exist:" + path);
      return;
    } 
    file.delete();
  }
}
