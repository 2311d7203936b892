/*
 * Supplies the identifiers the app sends for the current user and device. The numeric user id and
 * the tid string are each read from a small binary file at their PrefKeys path and cached in a
 * static field, and a failed read deletes that file. When no tid can be read, one is built from
 * the device id and MAC address, encoded with ByteEncoder, suffixed with the current time and
 * written back. The remaining accessors read and write values in the "SETTING" group of the
 * inherited ConfigStore.
 */
package com.qq.reader.common.account;

import com.qq.reader.core.utils.ConfigStore;
import com.qq.reader.core.utils.DeviceUtils;
import com.qq.reader.core.utils.FileUtils2;
import com.qq.reader.core.utils.codec.ByteEncoder;
import com.tencent.mars.xlog.Log;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;

public class UserManager extends ConfigStore
{
  public static String tidErrorPrefix = "androidCreateTidError";
  public static String cachedUserTid = "";
  /**
   * Zero means "not loaded", so a stored id of 0 or a failed read makes every later getUserId call
   * read the file again.
   */
  private static long cachedUserId = 0L;
  
  public static long getUserId()
  {
    if (cachedUserId == 0L) {
      cachedUserId = loadUserId();
    }
    return cachedUserId;
  }
  
  /**
   * Clearing the cache makes the next getUserId read account.db again.
   */
  public static void resetUserId()
  {
    cachedUserId = 0L;
  }
  
  
  private static long loadUserId()
  {
    DataInputStream dis = null;
    File dbFile = FileUtils2.getFile(PrefKeys.accountDbPath);
    if (dbFile == null) {
      return 0L;
    }
    try
    {
      // A missing or empty file yields 0 without opening a stream.
      if ((dbFile.exists()) && (dbFile.length() > 0L)) {
        dis = new DataInputStream(
          new FileInputStream(dbFile));
      } else {
        return 0L;
      }
      // readLong takes the first eight bytes, high byte first; a shorter file throws EOFException,
      // which is caught below and leads to the file's deletion.
      return dis.readLong();
    } catch (Exception e) {
      Log.printErrStackTrace("AccountConfig", e, null, null);
      android.util.Log.e("getUserID e:", e.toString());
      if (dbFile != null) {
        dbFile.delete();
      }
    }
    finally
    {
      if (dis != null) {
        try
        {
          dis.close();
        }
        catch (IOException e)
        {
          Log.printErrStackTrace("AccountConfig", e, null, null);
          android.util.Log.e("getUserID finally e:", e.toString());
        }
      }
    }
    return 0L;
  }
  
  public static String getUserTid()
  {
    // An empty string is treated as "not loaded", like null.
    if ((cachedUserTid == null) || (cachedUserTid.length() == 0)) {
      cachedUserTid = loadUserTid();
    }
    return cachedUserTid;
  }
  
  /**
   * Synchronized, so concurrent first calls run one at a time and a later caller can read the file
   * the first one wrote instead of generating another tid.
   */
  private static synchronized String loadUserTid()
  {
    String result = null;
    DataInputStream dis = null;
    File dbFile = FileUtils2.getFile(PrefKeys.tidDbPath);
    try
    {
      if (dbFile != null) {
        if ((dbFile.exists()) && (dbFile.length() > 0L)) {
          dis = new DataInputStream(
            new FileInputStream(dbFile));
          // readUTF expects a two-byte length followed by modified UTF-8, the format writeUTF
          // produces in generateAndSaveUserTid.
          result = dis.readUTF();
        }
      }
    } catch (Exception e) {
      Log.printErrStackTrace("AccountConfig", e, null, null);
      android.util.Log.e("getUserTid e:", e.toString());
      if (dbFile != null) {
        dbFile.delete();
      }
    }
    finally
    {
      if (dis != null) {
        try
        {
          dis.close();
        }
        catch (IOException e)
        {
          Log.printErrStackTrace("AccountConfig", e, null, null);
          android.util.Log.e("getUserTid f e:", e.toString());
        }
      }
    }
    
    // Result stays null when the file is missing, empty or unreadable, which leads to a new tid
    // being generated and saved.
    if (result == null) {
      return generateAndSaveUserTid();
    }
    return result;
  }
  
  private static String generateAndSaveUserTid()
  {
    String userTID = new StringBuffer()
      .append(DeviceUtils.getDeviceId())
      .append(DeviceUtils.getMacAddress())
      .toString();
    try
    {
      // If UTF-8 were unsupported, the bytes would come from the platform default charset instead.
      userTID = ByteEncoder.encode(userTID.getBytes("UTF-8"));
    }
    catch (UnsupportedEncodingException e)
    {
      Log.printErrStackTrace("AccountConfig", e, null, null);
      userTID = ByteEncoder.encode(userTID.getBytes());
    }
    // Appends the current time in milliseconds, so an encoded part "X" becomes "X" followed by the
    // millisecond count.
    String timedTID = userTID + System.currentTimeMillis();
    DataOutputStream dos = null;
    // If getFile returns null, new FileOutputStream(null) throws NullPointerException, which the
    // catch below turns into the fallback id.
    File dbFile = FileUtils2.getFile(PrefKeys.tidDbPath);

    try
    {
      dos = new DataOutputStream(new FileOutputStream(dbFile));
      // The trimmed value is both written and returned, so the cached tid matches what a later
      // load reads.
      dos.writeUTF(timedTID.trim());
      dos.flush();
      return timedTID.trim();
    }
    catch (Exception e)
    {
      Log.printErrStackTrace("AccountConfig", e, null, null);
      android.util.Log.e("saveLocalUserTid E:", e.toString());
        // Removes a partly written file, so the next load generates a tid again instead of reading
        // a truncated record.
        if (dbFile != null) {
          dbFile.delete();
        }
        // the fallback id carries the encoded device part without the timestamp
        return tidErrorPrefix + userTID.trim();
    }
    finally
    {
      if (dos != null) {
        try
        {
          dos.close();
        }
        catch (IOException e)
        {
          Log.printErrStackTrace("AccountConfig", e, null, null);
        }
      }
    }
  }
  
  /**
   * Returns an empty string when nothing has been stored.
   */
  public static String getServerMixQqNum()
  {
    return getString("SETTING", "SERVER_MIX_QQ_NUM", "");
  }
  
  public static void setServerMixQqNum(String num)
  {
    putString("SETTING", "SERVER_MIX_QQ_NUM", num);
  }

  /** The session id the server gave this device; 0 until one is kept. */
  public static long getSid()
  {
    // A stored value that is not a number makes parseLong throw NumberFormatException.
    return Long.parseLong(getString("SETTING", "SERVER_SID", "0"));
  }

  /** The time of the first request of this install (milliseconds), kept once made. */
  public static String getTimi()
  {
    // An empty value means "not yet set": the first call stores the current milliseconds, and
    // later calls return that stored value.
    String timi = getString("SETTING", "TIMI", "");
    if (timi.length() == 0) {
      timi = String.valueOf(System.currentTimeMillis());
      putString("SETTING", "TIMI", timi);
    }
    return timi;
  }

  /** The user's session key for the server, the stored login key. */
  public static String getUsid()
  {
    return com.qq.reader.common.login.prefs.LoginPrefs.getSkey();
  }
}
