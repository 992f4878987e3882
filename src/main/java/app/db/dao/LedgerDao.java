/*
 * Combines three roles in one class, chosen by the constructor and recorded in kind: a view
 * binding over a root layout and its child views, a builder for a bracketed, comma-separated
 * diagnostics report, and a Room data-access object over the Ledgers table. The same ten Object
 * fields hold child views in the binding role, report sections as strings in the report role, and
 * the database with its prepared adapters and statements in the DAO role. Each method casts the
 * fields to the types of its own role, so it must be called on an instance built by the matching
 * constructor. For the report, the Activity constructor fills most sections, logEvent and logError
 * append to the two log sections, and parseResult fills the trade section and joins all ten. Each
 * query acquires a pooled RoomSQLiteQuery, maps the cursor, and then closes and releases both in a
 * finally block; each write runs a shared statement or adapter inside a transaction.
 */
package app.db.dao;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.database.Cursor;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;
import androidx.viewbinding.ViewBinding;

import info.AppInfoProvider;
import channel.ChannelInfoProvider;
import com.dorrano.superledger.db.AppDb;
import app.core.PrefStore;
import app.core.ShareUtils;
import device.DeviceInfoProvider;
import app.util2.Logger;
import security.CryptoUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.UUID;

import org.json.JSONObject;

public final class LedgerDao implements ViewBinding {
   /**
    * Role tag: 0 from the DAO constructor, 1 from the no-argument one, 2 from the report
    * constructor, and whatever the caller passes to the view constructor; getRoot reads it to pick
    * the root's layout class.
    */
   public final int kind;
   /**
    * db holds the root view, the report's id section or the AppDb, depending on the role; the
    * fields below follow the same three-way reuse, as each constructor shows.
    */
   public Object db;
   public Object tradeInfo;
   public Object header;
   public Object sdkInfo;
   public Object appInfo;
   public Object deviceInfo;
   public Object extraInfo;
   public Object eventLog;
   public Object errorLog;
   public Object tailInfo;

   /**
    * Only the tag is set; every Object field stays null until something assigns it, since the
    * fields are public and not final.
    */
   public LedgerDao() {
      this.kind = 1;
   }

   /**
    * Stores the root and the nine children in declaration order; root must be a ConstraintLayout
    * when kind is 3 and a LinearLayout otherwise, or getRoot's cast throws.
    */
   public LedgerDao(ViewGroup root, View child1, ImageView image1, View child2, ImageView image2, View child3, View child4,
         View child5, View child6, View child7, int kind) {
      this.kind = kind;
      this.db = root;
      this.tradeInfo = child1;
      this.header = image1;
      this.sdkInfo = child2;
      this.appInfo = image2;
      this.deviceInfo = child3;
      this.extraInfo = child4;
      this.eventLog = child5;
      this.errorLog = child6;
      this.tailInfo = child7;
   }

   /**
    * Builds every report section except the trade one, which parseResult fills. With ignoreStored
    * true the SDK section gets a zero count instead of the stored counter. A null activity leaves
    * context null, and the sections guarded by a null check fall back to "-" or an empty field.
    */
   public LedgerDao(final Activity activity, final boolean ignoreStored) {
      this.kind = 2;
      Context context = activity;
      // The log sections start as empty strings rather than null, so the log methods can cast and
      // test them and parseResult can print "-" until something is logged.
      this.eventLog = "";
      this.errorLog = "";
      if (activity != null) {
         context = activity.getApplicationContext();
      }

      // This local is only the creation timestamp and ends up in db, not in the tradeInfo field;
      // the pattern is formatted in the default locale.
      String tradeInfo = (new SimpleDateFormat("yyyy-MM-dd-HH:mm:ss")).format(new Date());
      // Fallback id, kept only if UUID generation throws.
      String uuid = "12345678uuid";

      try {
         uuid = UUID.randomUUID().toString();
      } catch (Throwable ignored) {
      }

      // First report section: the random id, a comma, then the timestamp.
      this.db = String.format("%s,%s", uuid, tradeInfo);
      // Both stay "-" when context is null. The name is assigned only after the inner lookup, so a
      // throwing getPackageName keeps both values at "-", while a throwing getPackageInfo keeps
      // only version at "-".
      String packageName = "-";
      String version = "-";
      if (context != null) {
         try {
            Context appContext = context.getApplicationContext();
            String name = appContext.getPackageName();
            try {
               // 64: also load the signing certificates
               PackageInfo info = appContext.getPackageManager().getPackageInfo(name, 64);
               // versionName, a pipe, then the signature summary; a null versionName prints as
               // "null" through string concatenation.
               version = info.versionName + "|" + signatureSummary(info);
            } catch (Throwable ignored) {
            }

            packageName = name;
         } catch (Throwable ignored) {
         }
      }

      // Header section: the escaped package name and version, followed by three "-" placeholders.
      this.header = String.format("%s,%s,-,-,-", escapeField(packageName), escapeField(version));
      long count;
      if (ignoreStored) {
         count = 0L;
      } else {
         // The read holds the ShareUtils class monitor, so it cannot interleave with other code
         // that synchronizes on that class.
         synchronized (ShareUtils.class) {
            count = PrefStore.readLong(context, "alipay_cashier_statistic_v");
         }
      }

      // SDK section: fixed platform and SDK identifiers with the counter prefixed by "~". For
      // example, a stored value of 7 becomes "~7", and ignoreStored gives "~0".
      this.sdkInfo = String.format("android,3,%s,%s,com.alipay.mcpay,5.0,-,%s,-", escapeField("15.8.10"), escapeField("h.a.3.8.10"), "~" + count);
      // App section: the AppInfoProvider value for the context held by DeviceInfoProvider's
      // singleton, then that singleton's description, both escaped.
      this.appInfo = String.format("%s,%s,-,-,-", escapeField(AppInfoProvider.get(DeviceInfoProvider.getInstance().context).value), escapeField(DeviceInfoProvider.getInstance().describe()));
      String locale = "";
      if (context != null) {
         try {
            // Any failure leaves locale empty, which escapeField keeps as an empty field.
            locale = context.getResources().getConfiguration().locale.toString();
         } catch (Throwable ignored) {
         }
      }

      // Device section: locale, platform name, OS release, model, a "-" and a "0" placeholder, the
      // channel read for this context, a fixed "gw" marker, the string PrefStore.readString
      // returns for a null second argument, and a trailing "-".
      this.deviceInfo = String.format("%s,%s,%s,%s,%s,%s,%s,%s,%s,-", escapeField(locale), "android", escapeField(Build.VERSION.RELEASE), escapeField(Build.MODEL), "-", "0", escapeField(ChannelInfoProvider.read(context)), "gw", escapeField(PrefStore.readString(context, null)));
      // Both start as "-", and no method in this class changes them afterwards.
      this.extraInfo = "-";
      this.tailInfo = "-";
   }

   /**
    * Room wiring: each adapter and statement receives an index that selects its variant. insertAll
    * uses header, deleteById uses deviceInfo, deleteByUser uses extraInfo and deleteAll uses
    * eventLog.
    */
   public LedgerDao(AppDb database) {
      this.kind = 0;
      this.db = database;
      this.tradeInfo = new LedgerInsertionAdapter(database, 0);
      this.header = new LedgerInsertionAdapter(database, 1);
      this.sdkInfo = new LedgerDeletionOrUpdateAdapter(database, 0);
      this.appInfo = new LedgerDeletionOrUpdateAdapter(database, 1);
      this.deviceInfo = new LedgerStatement(database, 0);
      this.extraInfo = new LedgerStatement(database, 1);
      this.eventLog = new LedgerStatement(database, 2);
      this.errorLog = new LedgerStatement(database, 3);
      this.tailInfo = new LedgerStatement(database, 4);
   }

   // Signature count followed by the first 8 characters of each signature's digest
   public static String signatureSummary(PackageInfo info) {
      Signature[] signatures = info.signatures;
      // A null or empty signature array yields "0". Otherwise the result is the count, then "-"
      // and an eight-character part per signature, so two signatures give the shape
      // "2-xxxxxxxx-xxxxxxxx".
      if (signatures != null && signatures.length != 0) {
         try {
            StringBuilder builder = new StringBuilder();
            builder.append(info.signatures.length);

            for (Signature signature : info.signatures) {
               String part;
               try {
                  // An empty encoding or any throw gives "?" for this signature only. substring(0,
                  // 8) throws when the digest is shorter than eight characters, and that throw is
                  // also caught here as "?".
                  String encoded = CryptoUtil.encode(null, signature.toByteArray());
                  if (!TextUtils.isEmpty(encoded)) {
                     part = CryptoUtil.digest(encoded).substring(0, 8);
                  } else {
                     part = "?";
                  }
               } catch (Throwable e) {
                  part = "?";
               }

               builder.append("-");
               builder.append(part);
            }

            return builder.toString();
         } catch (Throwable e) {
            // Only a failure outside the per-signature catch replaces the whole summary with "?".
            return "?";
         }
      }

      return "0";
   }

   // Class, message and at most the first six stack frames
   public static String describeException(Throwable error) {
      // Collects the class name, ":", the message (printed as "null" when absent), then the
      // frames, each part followed by " 》 ".
      StringBuffer buffer = new StringBuffer();

      try {
         buffer.append(error.getClass().getName());
         buffer.append(":");
         buffer.append(error.getMessage());
         buffer.append(" 》 ");
         StackTraceElement[] stackTrace = error.getStackTrace();
         if (stackTrace != null) {
            int written = 0;
            for (int index = 0; index < stackTrace.length; ++index) {
               buffer.append(stackTrace[index].toString());
               buffer.append(" 》 ");
               ++written;
               // written reaches 6 after the sixth frame and the loop breaks there; a three-frame
               // trace simply ends after its third frame.
               if (written > 5) {
                  break;
               }
            }
         }
      } catch (Throwable ignored) {
      }

      // For a null error, getClass throws inside the try and the method returns an empty string.
      return buffer.toString();
   }

   // Replaces the separator characters of the report format with full-width look-alikes
   public static String escapeField(String value) {
      // Null and empty both give "". This is why a missing trade number or partner prints as an
      // empty field rather than "null".
      if (TextUtils.isEmpty(value)) {
         return "";
      } else {
         // parseResult frames sections with brackets, parentheses and commas, and the logs
         // separate entries with "^". Replacing these characters keeps a value from splitting its
         // field, so "a,b(c)" becomes "a，b（c）"; a caret becomes an ASCII tilde, not a full-width
         // character.
         value = value.replace("[", "【");
         value = value.replace("]", "】");
         value = value.replace("(", "（");
         value = value.replace(")", "）");
         value = value.replace(",", "，");
         value = value.replace("^", "~");
         return value.replace("#", "＃");
      }
   }

   /**
    * Reads an ampersand-separated key=value string, overwrites the trade section from it on every
    * call, and returns the complete report.
    */
   public final String parseResult(String orderInfo) {
      // A null input is treated as empty, which gives one empty pair that matches no key.
      String[] pairs = (orderInfo == null ? "" : orderInfo).split("&");
      String tradeNo = null;
      String partner = null;
      String outTradeNo = null;
      if (pairs != null) {
         for (String pair : pairs) {
            // Pairs are split on every "=", so a value containing "=" produces more than two parts
            // and that pair is ignored, as is a pair with no "=".
            String[] keyValue = pair.split("=");
            if (keyValue != null && keyValue.length == 2) {
               if (keyValue[0].equalsIgnoreCase("partner")) {
                  // Double quotes are stripped, so partner="P1" yields P1.
                  partner = keyValue[1].replace("\"", "");
               } else if (keyValue[0].equalsIgnoreCase("out_trade_no")) {
                  outTradeNo = keyValue[1].replace("\"", "");
               } else if (keyValue[0].equalsIgnoreCase("trade_no")) {
                  tradeNo = keyValue[1].replace("\"", "");
               } else if (keyValue[0].equalsIgnoreCase("biz_content")) {
                  try {
                     // The value is decoded through CryptoUtil and parsed as JSON; any failure in
                     // either step is ignored. Its out_trade_no is used only when no earlier
                     // out_trade_no pair set one, and a later pair still overwrites it.
                     String decoded = CryptoUtil.decode(null, keyValue[1]);
                     JSONObject object = new JSONObject(decoded);
                     if (TextUtils.isEmpty(outTradeNo)) {
                        outTradeNo = object.getString("out_trade_no");
                     }
                  } catch (Throwable ignored) {
                  }
               } else if (keyValue[0].equalsIgnoreCase("app_id")) {
                  // app_id fills partner only while partner is still empty, and its value keeps
                  // any quotes; a partner pair that comes after it overwrites it.
                  if (TextUtils.isEmpty(partner)) {
                     partner = keyValue[1];
                  }
               }
            }
         }
      }

      // Trade section: trade number, out trade number, "-", partner, then three "-". For example,
      // "trade_no=T1&partner=P1" gives "T1,,-,P1,-,-,-".
      this.tradeInfo = String.format("%s,%s,-,%s,-,-,-", escapeField(tradeNo), escapeField(outTradeNo), escapeField(partner));
      // Each of the ten sections is wrapped in parentheses, the sections are comma-joined, and the
      // whole is wrapped in brackets, with empty logs shown as "-". Sections are read as they
      // stand at this moment, so entries logged later are not in the returned string.
      return String.format("[(%s),(%s),(%s),(%s),(%s),(%s),(%s),(%s),(%s),(%s)]", this.db, this.tradeInfo, this.header, this.sdkInfo, this.appInfo, this.deviceInfo, this.extraInfo, TextUtils.isEmpty((String)this.eventLog) ? "-" : (String)this.eventLog, TextUtils.isEmpty((String)this.errorLog) ? "-" : (String)this.errorLog, this.tailInfo);
   }

   /**
    * Synchronized on this instance, so concurrent calls cannot interleave the read and rewrite of
    * eventLog and lose an entry; the message also goes to Logger under a fixed tag.
    */
   public final synchronized void logEvent(String event, String detail) {
      Logger.logPair("mspl", String.format("event %s %s %s", "", event, detail));
      String separator;
      // Every entry after the first is prefixed with "^". All event fields pass through
      // escapeField, so within this log "^" only separates entries.
      if (TextUtils.isEmpty((String)this.eventLog)) {
         separator = "";
      } else {
         separator = "^";
      }

      String time = (new SimpleDateFormat("HH:mm:ss:SSS", Locale.getDefault())).format(new Date());
      // The empty first argument always takes the "-" branch, so an entry reads "-", the escaped
      // event, the escaped detail, a run of "-" placeholders, and the HH:mm:ss:SSS time in the
      // default locale.
      String entry = separator + String.format("%s,%s,%s,-,-,-,-,-,-,-,-,-,-,%s", TextUtils.isEmpty("") ? "-" : escapeField(""), escapeField(event), escapeField(detail), escapeField(time));
      this.eventLog = (String)this.eventLog + entry;
   }

   /**
    * Synchronized like logEvent. An entry is category, name, escaped detail (or "-" when empty)
    * and time, so logError("net", "timeout", null) gives "net,timeout,-," followed by the time.
    * Category and name are not escaped, so a comma in either adds a field to that entry.
    */
   public final synchronized void logError(String category, String name, String detail) {
      Logger.logPair("mspl", String.format("err %s %s %s", category, name, detail));
      String separator;
      if (TextUtils.isEmpty((String)this.errorLog)) {
         separator = "";
      } else {
         separator = "^";
      }

      String time = (new SimpleDateFormat("HH:mm:ss:SSS", Locale.getDefault())).format(new Date());
      String entry = separator + String.format("%s,%s,%s,%s", category, name, TextUtils.isEmpty(detail) ? "-" : escapeField(detail), escapeField(time));
      this.errorLog = (String)this.errorLog + entry;
   }

   public final int countModifiedSince(long since) {
      // Counts rows whose LastModified is strictly greater than since; an empty result leaves
      // count at 0.
      RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT COUNT(*) FROM Ledgers WHERE LastModified > ?", 1);
      query.bindLong(1, since);
      RoomDatabase database = (RoomDatabase)this.db;
      // Room throws here when this blocking call is made inside a suspending transaction.
      database.assertNotSuspendingTransaction();
      database = (RoomDatabase)this.db;
      int count = 0;
      // Passing false means Room does not copy the cursor into memory, so this live cursor must be
      // closed, as the finally does, along with releasing the pooled query.
      Cursor cursor = DBUtil.query(database, query, false, null);

      try {
         if (cursor.moveToFirst()) {
            count = cursor.getInt(0);
         }
      } finally {
         cursor.close();
         query.release();
      }

      return count;
   }

   public final int countByUser(long userId) {
      // Exact match on UserId; an unknown user gives 0.
      RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT COUNT(*) FROM Ledgers WHERE UserId = ? ", 1);
      query.bindLong(1, userId);
      RoomDatabase database = (RoomDatabase)this.db;
      database.assertNotSuspendingTransaction();
      database = (RoomDatabase)this.db;
      int count = 0;
      Cursor cursor = DBUtil.query(database, query, false, null);

      try {
         if (cursor.moveToFirst()) {
            count = cursor.getInt(0);
         }
      } finally {
         cursor.close();
         query.release();
      }

      return count;
   }

   @Override
   public final View getRoot() {
      // Kind 3 roots are cast to ConstraintLayout and all other kinds to LinearLayout. On report
      // or DAO instances db holds a String or an AppDb, so the cast throws.
      switch(this.kind) {
         case 3:
            return (ConstraintLayout)this.db;
         default:
            return (LinearLayout)this.db;
      }
   }

   public final int countByUserAfterId(long userId, long afterId) {
      // Counts a user's rows whose Id is strictly above afterId.
      RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT COUNT(*) FROM Ledgers WHERE UserId = ? AND Id > ? ", 2);
      query.bindLong(1, userId);
      query.bindLong(2, afterId);
      RoomDatabase database = (RoomDatabase)this.db;
      database.assertNotSuspendingTransaction();
      database = (RoomDatabase)this.db;
      int count = 0;
      Cursor cursor = DBUtil.query(database, query, false, null);

      try {
         if (cursor.moveToFirst()) {
            count = cursor.getInt(0);
         }
      } finally {
         cursor.close();
         query.release();
      }

      return count;
   }

   public final int deleteById(long id) {
      RoomDatabase database = (RoomDatabase)this.db;
      database.assertNotSuspendingTransaction();
      // Binds the id to parameter 1 of the shared statement in deviceInfo and returns the number
      // of rows the statement changed.
      SharedSQLiteStatement shared = (SharedSQLiteStatement)this.deviceInfo;
      SupportSQLiteStatement statement = shared.acquire();
      statement.bindLong(1, id);
      database = (RoomDatabase)this.db;
      // Success is marked only after the statement runs, so a throw rolls the transaction back.
      // The finally always ends the transaction and releases the statement, so later acquire calls
      // can reuse it.
      database.beginTransaction();

      int affected;
      try {
         affected = statement.executeUpdateDelete();
         ((RoomDatabase)this.db).setTransactionSuccessful();
      } finally {
         ((RoomDatabase)this.db).endTransaction();
         SharedSQLiteStatement releasing = (SharedSQLiteStatement)this.deviceInfo;
         releasing.release(statement);
      }

      return affected;
   }

   public final void deleteAll() {
      RoomDatabase database = (RoomDatabase)this.db;
      database.assertNotSuspendingTransaction();
      // On a DAO instance eventLog holds a parameterless LedgerStatement, not a log string.
      SharedSQLiteStatement shared = (SharedSQLiteStatement)this.eventLog;
      SupportSQLiteStatement statement = shared.acquire();
      database = (RoomDatabase)this.db;
      database.beginTransaction();

      try {
         statement.executeUpdateDelete();
         ((RoomDatabase)this.db).setTransactionSuccessful();
      } finally {
         ((RoomDatabase)this.db).endTransaction();
         SharedSQLiteStatement releasing = (SharedSQLiteStatement)this.eventLog;
         releasing.release(statement);
      }

   }

   public final void deleteByUser(long userId) {
      RoomDatabase database = (RoomDatabase)this.db;
      database.assertNotSuspendingTransaction();
      // Binds userId to parameter 1 of the statement in extraInfo; unlike deleteById, the
      // changed-row count is discarded.
      SharedSQLiteStatement shared = (SharedSQLiteStatement)this.extraInfo;
      SupportSQLiteStatement statement = shared.acquire();
      statement.bindLong(1, userId);
      database = (RoomDatabase)this.db;
      database.beginTransaction();

      try {
         statement.executeUpdateDelete();
         ((RoomDatabase)this.db).setTransactionSuccessful();
      } finally {
         ((RoomDatabase)this.db).endTransaction();
         SharedSQLiteStatement releasing = (SharedSQLiteStatement)this.extraInfo;
         releasing.release(statement);
      }

   }

   public final ArrayList getLedgersByUser(long userId) {
      // Returns all of one user's rows, sorted by CustomOrder and then Name, both ascending; no
      // match gives an empty list, never null.
      RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM Ledgers WHERE UserId = ? ORDER BY CustomOrder ASC, Name ASC", 1);
      query.bindLong(1, userId);
      RoomDatabase database = (RoomDatabase)this.db;
      database.assertNotSuspendingTransaction();
      Cursor cursor = DBUtil.query((RoomDatabase)this.db, query, false, null);

      ArrayList result;
      try {
         // Column positions are looked up once by name and throw when a column is missing, so a
         // renamed column fails here instead of misreading data.
         int userIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "UserId");
         int nameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "Name");
         int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "Id");
         int customOrderIndex = CursorUtil.getColumnIndexOrThrow(cursor, "CustomOrder");
         int colorIndex = CursorUtil.getColumnIndexOrThrow(cursor, "Color");
         int imageIndex = CursorUtil.getColumnIndexOrThrow(cursor, "Image");
         int tagIndex = CursorUtil.getColumnIndexOrThrow(cursor, "Tag");
         int lastModifiedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "LastModified");
         // Sized from the cursor's row count, which is exactly the number of rows added below.
         result = new ArrayList(cursor.getCount());

         while(cursor.moveToNext()) {
            Ledger ledger = new Ledger();
            ledger.userId = cursor.getLong(userIdIndex);
            // Name, Image and Tag are nullable text and get an explicit null. The numeric columns
            // are read directly, so a NULL in one of them reads as 0.
            if (cursor.isNull(nameIndex)) {
               ledger.name = null;
            } else {
               ledger.name = cursor.getString(nameIndex);
            }

            ledger.ledgerId = cursor.getLong(idIndex);
            ledger.customOrder = cursor.getInt(customOrderIndex);
            ledger.color = cursor.getInt(colorIndex);
            if (cursor.isNull(imageIndex)) {
               ledger.image = null;
            } else {
               ledger.image = cursor.getString(imageIndex);
            }

            if (cursor.isNull(tagIndex)) {
               ledger.tag = null;
            } else {
               ledger.tag = cursor.getString(tagIndex);
            }

            ledger.lastModified = cursor.getLong(lastModifiedIndex);
            result.add(ledger);
         }
      } finally {
         cursor.close();
         query.release();
      }

      return result;
   }

   public final ArrayList getDuplicateNamedLedgers() {
      // The subquery keeps each Name that appears more than once for the same UserId; COUNT(Name)
      // skips NULL names, so those never qualify. The outer query returns every row whose Name is
      // in that set, ordered by user, then name, then newest LastModified first.
      RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM Ledgers WHERE Name IN ( SELECT Name FROM Ledgers GROUP BY UserId, Name HAVING COUNT(Name) > 1 ) ORDER BY UserId DESC, Name DESC, LastModified DESC", 0);
      RoomDatabase database = (RoomDatabase)this.db;
      database.assertNotSuspendingTransaction();
      Cursor cursor = DBUtil.query((RoomDatabase)this.db, query, false, null);

      ArrayList result;
      try {
         int userIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "UserId");
         int nameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "Name");
         int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "Id");
         int customOrderIndex = CursorUtil.getColumnIndexOrThrow(cursor, "CustomOrder");
         int colorIndex = CursorUtil.getColumnIndexOrThrow(cursor, "Color");
         int imageIndex = CursorUtil.getColumnIndexOrThrow(cursor, "Image");
         int tagIndex = CursorUtil.getColumnIndexOrThrow(cursor, "Tag");
         int lastModifiedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "LastModified");
         result = new ArrayList(cursor.getCount());

         while(cursor.moveToNext()) {
            Ledger ledger = new Ledger();
            ledger.userId = cursor.getLong(userIdIndex);
            if (cursor.isNull(nameIndex)) {
               ledger.name = null;
            } else {
               ledger.name = cursor.getString(nameIndex);
            }

            ledger.ledgerId = cursor.getLong(idIndex);
            ledger.customOrder = cursor.getInt(customOrderIndex);
            ledger.color = cursor.getInt(colorIndex);
            if (cursor.isNull(imageIndex)) {
               ledger.image = null;
            } else {
               ledger.image = cursor.getString(imageIndex);
            }

            if (cursor.isNull(tagIndex)) {
               ledger.tag = null;
            } else {
               ledger.tag = cursor.getString(tagIndex);
            }

            ledger.lastModified = cursor.getLong(lastModifiedIndex);
            result.add(ledger);
         }
      } finally {
         cursor.close();
         query.release();
      }

      return result;
   }

   public final ArrayList getLedgersModifiedSince(long since) {
      // Returns rows changed strictly after since, in ascending Id order, mapped the same way as
      // the other list queries.
      RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM Ledgers WHERE LastModified > ? ORDER BY Id", 1);
      query.bindLong(1, since);
      RoomDatabase database = (RoomDatabase)this.db;
      database.assertNotSuspendingTransaction();
      Cursor cursor = DBUtil.query((RoomDatabase)this.db, query, false, null);

      ArrayList result;
      try {
         int userIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "UserId");
         int nameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "Name");
         int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "Id");
         int customOrderIndex = CursorUtil.getColumnIndexOrThrow(cursor, "CustomOrder");
         int colorIndex = CursorUtil.getColumnIndexOrThrow(cursor, "Color");
         int imageIndex = CursorUtil.getColumnIndexOrThrow(cursor, "Image");
         int tagIndex = CursorUtil.getColumnIndexOrThrow(cursor, "Tag");
         int lastModifiedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "LastModified");
         result = new ArrayList(cursor.getCount());

         while(cursor.moveToNext()) {
            Ledger ledger = new Ledger();
            ledger.userId = cursor.getLong(userIdIndex);
            if (cursor.isNull(nameIndex)) {
               ledger.name = null;
            } else {
               ledger.name = cursor.getString(nameIndex);
            }

            ledger.ledgerId = cursor.getLong(idIndex);
            ledger.customOrder = cursor.getInt(customOrderIndex);
            ledger.color = cursor.getInt(colorIndex);
            if (cursor.isNull(imageIndex)) {
               ledger.image = null;
            } else {
               ledger.image = cursor.getString(imageIndex);
            }

            if (cursor.isNull(tagIndex)) {
               ledger.tag = null;
            } else {
               ledger.tag = cursor.getString(tagIndex);
            }

            ledger.lastModified = cursor.getLong(lastModifiedIndex);
            result.add(ledger);
         }
      } finally {
         cursor.close();
         query.release();
      }

      return result;
   }

   public final Ledger getLedgerById(long id) {
      // Returns null when no row has the id; only the first row is mapped.
      RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM Ledgers WHERE Id = ?", 1);
      query.bindLong(1, id);
      RoomDatabase database = (RoomDatabase)this.db;
      database.assertNotSuspendingTransaction();
      database = (RoomDatabase)this.db;
      Ledger ledger = null;
      Cursor cursor = DBUtil.query(database, query, false, null);

      try {
         int userIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "UserId");
         int nameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "Name");
         int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "Id");
         int customOrderIndex = CursorUtil.getColumnIndexOrThrow(cursor, "CustomOrder");
         int colorIndex = CursorUtil.getColumnIndexOrThrow(cursor, "Color");
         int imageIndex = CursorUtil.getColumnIndexOrThrow(cursor, "Image");
         int tagIndex = CursorUtil.getColumnIndexOrThrow(cursor, "Tag");
         int lastModifiedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "LastModified");
         // An empty cursor skips this block, leaving ledger null.
         if (cursor.moveToFirst()) {
            ledger = new Ledger();
            ledger.userId = cursor.getLong(userIdIndex);
            if (cursor.isNull(nameIndex)) {
               ledger.name = null;
            } else {
               ledger.name = cursor.getString(nameIndex);
            }

            ledger.ledgerId = cursor.getLong(idIndex);
            ledger.customOrder = cursor.getInt(customOrderIndex);
            ledger.color = cursor.getInt(colorIndex);
            if (cursor.isNull(imageIndex)) {
               ledger.image = null;
            } else {
               ledger.image = cursor.getString(imageIndex);
            }

            if (cursor.isNull(tagIndex)) {
               ledger.tag = null;
            } else {
               ledger.tag = cursor.getString(tagIndex);
            }

            ledger.lastModified = cursor.getLong(lastModifiedIndex);
         }
      } finally {
         cursor.close();
         query.release();
      }

      return ledger;
   }

   public final void insertAll(ArrayList ledgers) {
      RoomDatabase database = (RoomDatabase)this.db;
      database.assertNotSuspendingTransaction();
      database = (RoomDatabase)this.db;
      // The whole list goes through the insertion adapter in header within one transaction, so if
      // any insert throws, none of the rows are kept.
      database.beginTransaction();

      try {
         ((EntityInsertionAdapter)this.header).insert(ledgers);
         ((RoomDatabase)this.db).setTransactionSuccessful();
      } finally {
         ((RoomDatabase)this.db).endTransaction();
      }

   }
}
