/*
 * Persists social tokens as lines of the form NETWORK_TYPE=value in token.txt in the app's files
 * directory. set and clearKeyset both rebuild the whole file from the lines that don't match the
 * key: set writes its new line first, and clearKeyset deletes the file when nothing remains. get
 * scans lines in order and returns the value of the first line that starts with the key.
 */
package com.brivelor.cloud.storage.social;

import android.content.Context;
import android.text.TextUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.Scanner;

public class TokenStore {
  @SuppressWarnings("unused")
  private static final String TAG = "TokenStore";
  private static final String FILE = "token.txt";

  public static boolean clearKeyset(Context applicationContext, KiiSocialConnect.SocialNetwork socialNetwork,
      DataType dataType) {
    boolean result = true;
    // If the file is missing, getTokenSetWithoutSpecifiedKey gives null. That counts as empty, so
    // the file is deleted and the method returns true.
    String specifiedKey = socialNetwork.toString() + "_" + dataType.toString();
    String newTokenSet = getTokenSetWithoutSpecifiedKey(applicationContext, specifiedKey);

    if (TextUtils.isEmpty(newTokenSet)) {
      deleteTokenStore(applicationContext);
    } else {
      result = saveTokenSet(applicationContext, newTokenSet);
    }
    return result;
  }

  public static void deleteTokenStore(Context applicationContext) {
    // The result of delete is ignored.
    File tokenStoreFile = new File(applicationContext.getApplicationContext().getFilesDir(), FILE);
    if (tokenStoreFile.exists()) {
      tokenStoreFile.delete();
    }
  }

  public static String get(Context applicationContext, KiiSocialConnect.SocialNetwork socialNetwork, DataType dataType)
      throws FileNotFoundException {
    String result = null;
    // The key is always non-empty, because both enum names are non-empty.
    String key = socialNetwork.toString() + "_" + dataType.toString();

    if (!TextUtils.isEmpty(key)) {
      Scanner fileScanner = null;
      try {
        // openFileInput throws FileNotFoundException when the file does not exist, and get passes
        // it on to the caller.
        fileScanner = new Scanner(applicationContext.getApplicationContext().openFileInput(FILE));
        while (fileScanner.hasNextLine()) {
          String line = fileScanner.nextLine();
          // Matches by prefix and then stops at the first hit. getValue checks the exact key, so a
          // line such as FACEBOOK_ACCESS_TOKENX=1 still ends the search with null.
          if (line.startsWith(key)) {
            result = getValue(line, key);
            break;
          }
        }
      } finally {
        if (fileScanner != null) {
          fileScanner.close();
        }
      }
    }
    return result;
  }

  /**
   * Gives "" when no lines remain and null when the file is missing. Kept lines are joined with
   * "\n", with no trailing newline.
   */
  private static String getTokenSetWithoutSpecifiedKey(Context applicationContext, String specifiedKey) {
    Scanner scanner = null;
    String result = "";
    boolean firstIteration = true;

    if (!TextUtils.isEmpty(specifiedKey)) {
      try {

        scanner = new Scanner(applicationContext.getApplicationContext().openFileInput(FILE));

        while (scanner.hasNextLine()) {
          String line = scanner.nextLine();
          if (!line.startsWith(specifiedKey)) {
            if (firstIteration) {
              result += line;
              firstIteration = false;
            } else {
              result += "\n" + line;
            }
          }

        }
      } catch (FileNotFoundException ex) {
        result = null;
      } finally {
        if (scanner != null) {
          scanner.close();
        }
      }
    }
    return result;
  }

  /**
   * The value is everything after the first '=', trimmed. For example, "FACEBOOK_ACCESS_TOKEN=
   * ab=c " gives "ab=c".
   */
  private static String getValue(String line, String key) {
    String result = null;
    Scanner scanner = new Scanner(line);
    scanner.useDelimiter("=");

    if (scanner.hasNext()) {
      if (scanner.next().trim().equals(key)) {
        result = line.substring(line.indexOf('=') + 1).trim();
      }
    }
    return result;
  }

  private static boolean saveTokenSet(Context applicationContext, String newTokenSet) {

    boolean result = false;
    File tokenStoreFile = new File(applicationContext.getApplicationContext().getFilesDir(), FILE);
    PrintWriter fileWriter = null;
    try {

      if (!tokenStoreFile.exists()) {
        tokenStoreFile.createNewFile();
      }

      // Opens with append set to false, so the file is truncated and fully rewritten. checkError
      // flushes the writer and reports whether any write failed.
      fileWriter = new PrintWriter(new FileOutputStream(tokenStoreFile, false));
      fileWriter.print(newTokenSet);
      result = !fileWriter.checkError();
    } catch (FileNotFoundException ex) {
      result = false;
    } catch (IOException ex) {
      result = false;
    } finally {
      if (fileWriter != null) {
        fileWriter.close();
      }
    }
    return result;
  }

  public static boolean set(Context applicationContext,
      KiiSocialConnect.SocialNetwork socialNetwork, DataType dataType, String dataValue) {
    boolean result = false;
    String keyName = socialNetwork.toString() + "_" + dataType.toString();
    String combinedTokenKey;

    // An empty value or "0" is never written, and the method returns false. Any earlier value for
    // that key stays in the file.
    if (!TextUtils.isEmpty(keyName) && !TextUtils.isEmpty(dataValue)
        && !TextUtils.equals(dataValue, "0")) {
      combinedTokenKey = keyName + "=" + dataValue;
      String currentTokenSet = getTokenSetWithoutSpecifiedKey(applicationContext, keyName);
      String newTokenSet;

      if (!TextUtils.isEmpty(currentTokenSet)) {
        // The new line goes first so that get, which stops at the first match, finds it.
        newTokenSet = combinedTokenKey + "\n" + currentTokenSet;
      } else {
        newTokenSet = combinedTokenKey;
      }
      result = saveTokenSet(applicationContext, newTokenSet);
    }
    return result;
  }

  public enum DataType {
    ACCESS_TOKEN,
    ACCESS_EXPIRES
  }
}
