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
   * Removes every occurrence of the prefix, not only a leading one.
   */
  private static String stripPrefix(String paramString) {
    return paramString.replace("kiicloud://users/", "");
  }
  
  /**
   * Deletes only the entries directly inside the directory; a subdirectory that is not empty
   * stays, since File.delete fails on it.
   */
  public static void clearDir(Context paramContext, String paramString) {
    paramString = stripPrefix(paramString);
    StringBuilder stringBuilder = (new StringBuilder(String.valueOf(DeviceInfo.getStorageDirectory(paramContext)))).append("/").append(paramString).append("/");
    paramString = stringBuilder.toString();
    File file = new File(paramString);
    if (!file.exists()) {
      log("dir not exist:" + paramString);
      return;
    } 
    File[] arrayOfFile = file.listFiles();
    for (File file1 : arrayOfFile)
      file1.delete(); 
  }
  
  public static void renameFile(Context paramContext, String paramString1, String paramString2, String paramString3) {
    paramString1 = stripPrefix(paramString1);
    StringBuilder stringBuilder = (new StringBuilder(String.valueOf(DeviceInfo.getStorageDirectory(paramContext)))).append("/").append(paramString1).append("/").append(paramString2);
    paramString1 = stringBuilder.toString();
    File file1 = new File(paramString1);
    if (!file1.exists())
      log("file not exist:" + paramString1); 
    File file2 = file1.getParentFile();
    if (!file2.exists() && !file2.mkdirs()) {
      log("mkdir error:" + paramString1);
      return;
    } 
    file1.renameTo(new File(file2, paramString3));
  }
  
  /**
   * Applies the default cap of 1000000 entries, the same value as maxItems.
   */
  public static void saveList(Context paramContext, String paramString1, String paramString2, List paramList, Class<?> paramClass) {
    saveList(paramContext, stripPrefix(paramString1), paramString2, paramList, paramClass, 1000000);
  }
  
  /**
   * Writes the last paramInt entries as a serialized List to the file paramString2 inside the
   * key's directory, replacing any earlier file. The directory is created when missing; if that
   * fails, nothing is written.
   */
  public static void saveList(Context paramContext, String paramString1, String paramString2, List paramList, Class<?> paramClass, int paramInt) {
    paramString1 = stripPrefix(paramString1);
    StringBuilder stringBuilder1 = (new StringBuilder(String.valueOf(DeviceInfo.getStorageDirectory(paramContext)))).append("/").append(paramString1).append("/");
    paramString1 = stringBuilder1.toString();
    File file1 = new File(paramString1);
    if (!file1.exists() && 
      !file1.mkdirs()) {
      log("mkdir error:" + paramString1);
      return;
    } 
    StringBuilder stringBuilder2 = new StringBuilder(String.valueOf(paramString1));
    stringBuilder2.append(paramString2);
    paramString1 = stringBuilder2.toString();
    log("fullpath : " + paramString1);
    stringBuilder2 = new StringBuilder("filepath is:");
    stringBuilder2.append(paramString1);
    log(stringBuilder2.toString());
    FileOutputStream fileOutputStream = null;
    try {
      int offset;
      fileOutputStream = new FileOutputStream(paramString1);
      // only the last paramInt entries are written
      if (paramList.size() > paramInt) {
        offset = paramList.size() - paramInt;
      } else {
        offset = 0;
      } 
      // Example: 15 entries with cap 10 give offset 5 and copy entries 5 to 14; 8 entries with cap
      // 10 copy all 8 from offset 0.
      if (paramList.size() <= paramInt)
        paramInt = paramList.size(); 
      Object[] arrayOfObject1 = paramList.toArray(new Object[paramInt]);
      // The copy is typed as paramClass, so every copied entry must be assignable to it or
      // arraycopy throws ArrayStoreException.
      Object[] arrayOfObject2 = (Object[])Array.newInstance(paramClass, paramInt);
      log("1 dest[] size is " + arrayOfObject2.length);
      log("copysize is " + paramInt);
      System.arraycopy(arrayOfObject1, offset, arrayOfObject2, 0, paramInt);
      log("2 dest[] size is " + arrayOfObject2.length);
      // The fixed-size list backed by the typed array is what gets serialized.
      paramList = Arrays.asList(arrayOfObject2);
      log("destlist size is" + paramList.size());
      ObjectOutputStream objectOutputStream = new ObjectOutputStream(fileOutputStream);
      objectOutputStream.writeObject(paramList);
      objectOutputStream.flush();
      objectOutputStream.close();
      fileOutputStream.close();
    } catch (FileNotFoundException fileNotFoundException) {
      fileNotFoundException.printStackTrace();
    } catch (IOException iOException) {
      iOException.printStackTrace();
    } finally {
      if (fileOutputStream != null)
        try {
          fileOutputStream.close();
        } catch (IOException closeException) {
          closeException.printStackTrace();
        } 
    } 
  }
  
  public static void log(Object paramObject) {}
  
  /**
   * Checks only the file; unlike loadList, the directory is never created.
   */
  public static boolean fileExists(Context paramContext, String paramString1, String paramString2) {
    paramString1 = stripPrefix(paramString1);
    StringBuilder stringBuilder = (new StringBuilder(String.valueOf(DeviceInfo.getStorageDirectory(paramContext)))).append("/").append(paramString1).append("/").append(paramString2);
    paramString1 = stringBuilder.toString();
    File file = new File(paramString1);
    return file.exists();
  }
  
  /**
   * Appends the entries saved by saveList to paramArrayList and keeps what it already held.
   * Returns true when the list is non-empty afterwards, so an already non-empty list yields true
   * even if the read failed.
   */
  public static boolean loadList(Context paramContext, String paramString1, String paramString2, ArrayList paramArrayList, Class paramClass) {
    paramString1 = stripPrefix(paramString1);
    StringBuilder stringBuilder1 = (new StringBuilder(String.valueOf(DeviceInfo.getStorageDirectory(paramContext)))).append("/").append(paramString1).append("/");
    paramString1 = stringBuilder1.toString();
    File file = new File(paramString1);
    // A missing directory is created here; a failed mkdir returns false.
    if (!file.exists() && !file.mkdirs()) {
      log("mkdir error:" + paramString1);
      return false;
    } 
    StringBuilder stringBuilder2 = new StringBuilder(String.valueOf(paramString1));
    stringBuilder2.append(paramString2);
    paramString2 = stringBuilder2.toString();
    file = new File(paramString2);
    if (file.exists()) {
      FileInputStream fileInputStream = null;
      try {
        fileInputStream = new FileInputStream(paramString2);
        ObjectInputStream objectInputStream = new ObjectInputStream(fileInputStream);
        List list = (List)objectInputStream.readObject();
        // A null or empty stored list adds nothing.
        if (list != null && list.size() > 0)
          paramArrayList.addAll(list); 
        objectInputStream.close();
        fileInputStream.close();
      } catch (FileNotFoundException fileNotFoundException) {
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
      return (paramArrayList.size() > 0);
    } 
    log("failure");
    return false;
  }
  
  public static void deleteFile(Context paramContext, String paramString1, String paramString2) {
    paramString1 = stripPrefix(paramString1);
    StringBuilder stringBuilder = (new StringBuilder(String.valueOf(DeviceInfo.getStorageDirectory(paramContext)))).append("/").append(paramString1).append("/").append(paramString2);
    paramString1 = stringBuilder.toString();
    File file = new File(paramString1);
    // A missing file is only logged.
    if (!file.exists()) {
      log("file not exist:" + paramString1);
      return;
    } 
    file.delete();
  }
}
