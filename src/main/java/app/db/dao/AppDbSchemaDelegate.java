/*
 * Describes schema version 3 of a Room database to Room's open helper and responds to each of its
 * lifecycle steps. createAllTables builds twelve tables with their indices, three FTS4 tables with
 * content-sync triggers, and the identity row, and dropAllTables removes those twelve tables.
 * onCreate, onOpen and dropAllTables forward to the RoomDatabase callbacks held by the shared db
 * instance. onOpen also hands the connection to db and starts its invalidation tracker. Around a
 * migration, onPreMigrate and onPostMigrate keep the FTS triggers present and current, and
 * onValidateSchema checks the resulting tables against the expected layout, so the DDL strings,
 * the validation expectations and the stored identity hash must change together.
 */
package app.db.dao;

import android.util.Log;

import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.FtsTableInfo;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;

import com.dorrano.superledger.db.AppDb_Impl;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

/**
 * Called by Room's RoomOpenHelper. Apart from db it holds no state, so each method works only on
 * the connection passed in and on what db provides.
 */
public final class AppDbSchemaDelegate extends RoomOpenHelper.Delegate {
    /**
     * The database object whose callback list is notified in dropAllTables, onCreate and onOpen,
     * and which receives the opened connection in onOpen. It is set once by the constructor.
     */
    public final AppDb_Impl db;

    public AppDbSchemaDelegate(final AppDb_Impl _db) {
        // 3 is the schema version this delegate describes. A new schema needs a new number here,
        // in step with new DDL, new validation expectations and a new identity hash below.
        super(3);
        db = _db;
    }

    /**
     * Builds the whole schema on a new file, and again after the drops of a destructive migration.
     * Every statement uses IF NOT EXISTS or OR REPLACE, so running it over an existing schema
     * leaves existing objects as they are.
     */
    @Override
    public final void createAllTables(final SupportSQLiteDatabase _db) {
        // Users has no column defaults, so every NOT NULL column must be supplied on insert. Id is
        // INTEGER with PRIMARY KEY(Id), which in SQLite makes it the rowid alias, and the index
        // below covers that same column.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Users` (`Name` TEXT NOT NULL, `Id` INTEGER NOT NULL, `CustomOrder` INTEGER NOT NULL, `AvatarBackgroundColor` INTEGER NOT NULL, `AvatarPhotoBase64` TEXT, `LastModified` INTEGER NOT NULL, PRIMARY KEY(`Id`))");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_Users_Id` ON `Users` (`Id`)");
        // Ledgers refer to a user by the UserId value only. No foreign key is declared, so SQLite
        // does not cascade anything from Users to Ledgers.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Ledgers` (`UserId` INTEGER NOT NULL, `Name` TEXT NOT NULL, `Id` INTEGER NOT NULL, `CustomOrder` INTEGER NOT NULL, `Color` INTEGER NOT NULL, `Image` TEXT, `Tag` TEXT NOT NULL, `LastModified` INTEGER NOT NULL, PRIMARY KEY(`Id`))");
        // The composite index leads with UserId, so lookups by UserId alone can use it, as can
        // lookups by UserId plus Id.
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_Ledgers_UserId_Id` ON `Ledgers` (`UserId`, `Id`)");
        // Categories link to a user and a ledger through plain integer columns, again with no
        // foreign keys. IconName is the only nullable column.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Categories` (`UserId` INTEGER NOT NULL, `LedgerId` INTEGER NOT NULL, `Name` TEXT NOT NULL, `Id` INTEGER NOT NULL, `CustomOrder` INTEGER NOT NULL, `IconName` TEXT, `LastModified` INTEGER NOT NULL, PRIMARY KEY(`Id`))");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_Categories_UserId_LedgerId_Id` ON `Categories` (`UserId`, `LedgerId`, `Id`)");
        // Items is the content table for ItemsFts below. Because Id is the rowid alias, the docid
        // written by the sync triggers equals the item's Id. Label and Detail are nullable and are
        // the text that gets indexed for search.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Items` (`UserId` INTEGER NOT NULL, `LedgerId` INTEGER NOT NULL, `CategoryId` INTEGER NOT NULL, `Id` INTEGER NOT NULL, `DateTime` INTEGER NOT NULL, `TimeUsed` INTEGER NOT NULL, `Number` REAL NOT NULL, `Currency` INTEGER NOT NULL, `Income` INTEGER NOT NULL, `Label` TEXT, `Detail` TEXT, `LastModified` INTEGER NOT NULL, PRIMARY KEY(`Id`))");
        // Rows are ordered by DateTime, then Number, then Id, so time-range scans can use this
        // index.
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_Items_DateTime_Number_Id` ON `Items` (`DateTime`, `Number`, `Id`)");
        // This is an external-content FTS4 table: content=Items means it stores only the search
        // index and reads column values back from Items by docid, so it depends on the four
        // triggers below to stay in step. tokenize=icu needs the ICU tokenizer in the SQLite
        // build. order=DESC sets the default order of full-text results by docid.
        _db.execSQL("CREATE VIRTUAL TABLE IF NOT EXISTS `ItemsFts` USING FTS4(`Id` INTEGER NOT NULL, `Label` TEXT, `Detail` TEXT, tokenize=icu, content=`Items`, order=DESC)");
        // The BEFORE triggers remove the old row's index entry while its old text can still be
        // read from Items, and the AFTER triggers add the new row. For example, updating the Label
        // of the item with rowid 7 first deletes docid 7 from ItemsFts, then inserts docid 7 with
        // the new Id, Label and Detail.
        _db.execSQL("CREATE TRIGGER IF NOT EXISTS room_fts_content_sync_ItemsFts_BEFORE_UPDATE BEFORE UPDATE ON `Items` BEGIN DELETE FROM `ItemsFts` WHERE `docid`=OLD.`rowid`; END");
        _db.execSQL("CREATE TRIGGER IF NOT EXISTS room_fts_content_sync_ItemsFts_BEFORE_DELETE BEFORE DELETE ON `Items` BEGIN DELETE FROM `ItemsFts` WHERE `docid`=OLD.`rowid`; END");
        // The entry is re-added under NEW.rowid. Because rowid is Id here, an update that changes
        // Id moves the entry to the new docid.
        _db.execSQL("CREATE TRIGGER IF NOT EXISTS room_fts_content_sync_ItemsFts_AFTER_UPDATE AFTER UPDATE ON `Items` BEGIN INSERT INTO `ItemsFts`(`docid`, `Id`, `Label`, `Detail`) VALUES (NEW.`rowid`, NEW.`Id`, NEW.`Label`, NEW.`Detail`); END");
        _db.execSQL("CREATE TRIGGER IF NOT EXISTS room_fts_content_sync_ItemsFts_AFTER_INSERT AFTER INSERT ON `Items` BEGIN INSERT INTO `ItemsFts`(`docid`, `Id`, `Label`, `Detail`) VALUES (NEW.`rowid`, NEW.`Id`, NEW.`Label`, NEW.`Detail`); END");
        // Budgets hold three REAL amounts and a period given by Interval, Year, Month and Day. All
        // columns are NOT NULL and have no defaults.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Budgets` (`UserId` INTEGER NOT NULL, `LedgerId` INTEGER NOT NULL, `Id` INTEGER NOT NULL, `BudgetIncome` REAL NOT NULL, `BudgetExpense` REAL NOT NULL, `BudgetRevenue` REAL NOT NULL, `Interval` INTEGER NOT NULL, `Year` INTEGER NOT NULL, `Month` INTEGER NOT NULL, `Day` INTEGER NOT NULL, `LastModified` INTEGER NOT NULL, PRIMARY KEY(`Id`))");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_Budgets_UserId_LedgerId_Id` ON `Budgets` (`UserId`, `LedgerId`, `Id`)");
        // Audits has a four-column primary key and no rowid alias. Two rows may share Type and Id
        // as long as Operation or AuditDate differs, but an exact repeat of all four columns is
        // rejected as a constraint conflict. Id2 is outside the key.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Audits` (`Type` INTEGER NOT NULL, `Id` INTEGER NOT NULL, `Id2` INTEGER NOT NULL, `Operation` INTEGER NOT NULL, `AuditDate` INTEGER NOT NULL, PRIMARY KEY(`Type`, `Id`, `Operation`, `AuditDate`))");
        // Indexes AuditDate on its own, because queries by date cannot use the primary key, whose
        // leading column is Type.
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_Audits_AuditDate` ON `Audits` (`AuditDate`)");
        // Indexes only the Name column of Categories. The four triggers that follow use the same
        // before/after pattern as ItemsFts.
        _db.execSQL("CREATE VIRTUAL TABLE IF NOT EXISTS `CategoryFts` USING FTS4(`Name` TEXT, tokenize=icu, content=`Categories`, order=DESC)");
        _db.execSQL("CREATE TRIGGER IF NOT EXISTS room_fts_content_sync_CategoryFts_BEFORE_UPDATE BEFORE UPDATE ON `Categories` BEGIN DELETE FROM `CategoryFts` WHERE `docid`=OLD.`rowid`; END");
        _db.execSQL("CREATE TRIGGER IF NOT EXISTS room_fts_content_sync_CategoryFts_BEFORE_DELETE BEFORE DELETE ON `Categories` BEGIN DELETE FROM `CategoryFts` WHERE `docid`=OLD.`rowid`; END");
        _db.execSQL("CREATE TRIGGER IF NOT EXISTS room_fts_content_sync_CategoryFts_AFTER_UPDATE AFTER UPDATE ON `Categories` BEGIN INSERT INTO `CategoryFts`(`docid`, `Name`) VALUES (NEW.`rowid`, NEW.`Name`); END");
        _db.execSQL("CREATE TRIGGER IF NOT EXISTS room_fts_content_sync_CategoryFts_AFTER_INSERT AFTER INSERT ON `Categories` BEGIN INSERT INTO `CategoryFts`(`docid`, `Name`) VALUES (NEW.`rowid`, NEW.`Name`); END");
        // XCCategories uses Name as a TEXT primary key, so its rowid is a separate hidden column,
        // and XCCategoryFts and its triggers key on that rowid rather than on Name. Every column
        // except Name has a default, so an insert may supply Name alone.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `XCCategories` (`Name` TEXT NOT NULL, `IconName` TEXT DEFAULT '', `Description` TEXT DEFAULT '', `Id` INTEGER NOT NULL DEFAULT 0, PRIMARY KEY(`Name`))");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_XCCategories_Name` ON `XCCategories` (`Name`)");
        // Unlike the other two FTS tables, this one has no order=DESC option, and the expected
        // statement in onValidateSchema keeps that difference.
        _db.execSQL("CREATE VIRTUAL TABLE IF NOT EXISTS `XCCategoryFts` USING FTS4(`Name` TEXT, `Description` TEXT, tokenize=icu, content=`XCCategories`)");
        // These four triggers copy Name and Description of XCCategories rows into the index, keyed
        // by the hidden rowid.
        _db.execSQL("CREATE TRIGGER IF NOT EXISTS room_fts_content_sync_XCCategoryFts_BEFORE_UPDATE BEFORE UPDATE ON `XCCategories` BEGIN DELETE FROM `XCCategoryFts` WHERE `docid`=OLD.`rowid`; END");
        _db.execSQL("CREATE TRIGGER IF NOT EXISTS room_fts_content_sync_XCCategoryFts_BEFORE_DELETE BEFORE DELETE ON `XCCategories` BEGIN DELETE FROM `XCCategoryFts` WHERE `docid`=OLD.`rowid`; END");
        _db.execSQL("CREATE TRIGGER IF NOT EXISTS room_fts_content_sync_XCCategoryFts_AFTER_UPDATE AFTER UPDATE ON `XCCategories` BEGIN INSERT INTO `XCCategoryFts`(`docid`, `Name`, `Description`) VALUES (NEW.`rowid`, NEW.`Name`, NEW.`Description`); END");
        _db.execSQL("CREATE TRIGGER IF NOT EXISTS room_fts_content_sync_XCCategoryFts_AFTER_INSERT AFTER INSERT ON `XCCategories` BEGIN INSERT INTO `XCCategoryFts`(`docid`, `Name`, `Description`) VALUES (NEW.`rowid`, NEW.`Name`, NEW.`Description`); END");
        // Every VipCards column except LastModified has a DEFAULT. An insert that omits
        // LastModified fails its NOT NULL constraint, while other omitted columns take their
        // declared defaults.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `VipCards` (`UserId` INTEGER NOT NULL DEFAULT 0, `Id` INTEGER NOT NULL DEFAULT 0, `Name` TEXT DEFAULT '', `Description` TEXT DEFAULT '', `Color` INTEGER NOT NULL DEFAULT 0, `DurationStart` INTEGER NOT NULL DEFAULT 0, `DurationEnd` INTEGER NOT NULL DEFAULT 0, `RemindTime` INTEGER NOT NULL DEFAULT 0, `Rrule` TEXT DEFAULT '', `EventId` INTEGER NOT NULL DEFAULT 0, `ReminderId` INTEGER NOT NULL DEFAULT 0, `Type` INTEGER NOT NULL DEFAULT 0, `Price` REAL NOT NULL DEFAULT 0, `TotalAmount` REAL NOT NULL DEFAULT 0, `UsedAmount` REAL NOT NULL DEFAULT 0, `LastModified` INTEGER NOT NULL, PRIMARY KEY(`Id`))");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_VipCards_UserId_Id` ON `VipCards` (`UserId`, `Id`)");
        // Uses the same default scheme as VipCards: every column has a default except the NOT NULL
        // LastModified. CardId refers to a card by value only, with no foreign key.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `VipCardRecords` (`UserId` INTEGER NOT NULL DEFAULT 0, `CardId` INTEGER NOT NULL DEFAULT 0, `Id` INTEGER NOT NULL DEFAULT 0, `DateTime` INTEGER NOT NULL DEFAULT 0, `TimeUsed` INTEGER NOT NULL DEFAULT 0, `Comment` TEXT DEFAULT '', `CardType` INTEGER NOT NULL DEFAULT 0, `UsedAmount` REAL NOT NULL DEFAULT 0, `ProofImage` TEXT DEFAULT '', `LastModified` INTEGER NOT NULL, PRIMARY KEY(`Id`))");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_VipCardRecords_UserId_CardId_Id` ON `VipCardRecords` (`UserId`, `CardId`, `Id`)");
        // This is Room's identity table. INSERT OR REPLACE on the fixed id keeps a single row
        // holding the schema hash, which RoomOpenHelper reads on open and compares with the hash
        // it expects.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'abf1be9de7b867b05f16416fadac9d42')");
    }

    /**
     * Called by RoomOpenHelper for a destructive migration, before createAllTables rebuilds the
     * schema. In SQLite, DROP TABLE also drops that table's indices and triggers, so the FTS sync
     * triggers go away with their content tables. room_master_table is not dropped, and
     * createAllTables replaces its row.
     */
    @Override
    public final void dropAllTables(final SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `Users`");
        _db.execSQL("DROP TABLE IF EXISTS `Ledgers`");
        _db.execSQL("DROP TABLE IF EXISTS `Categories`");
        _db.execSQL("DROP TABLE IF EXISTS `Items`");
        _db.execSQL("DROP TABLE IF EXISTS `ItemsFts`");
        _db.execSQL("DROP TABLE IF EXISTS `Budgets`");
        _db.execSQL("DROP TABLE IF EXISTS `Audits`");
        _db.execSQL("DROP TABLE IF EXISTS `CategoryFts`");
        _db.execSQL("DROP TABLE IF EXISTS `XCCategories`");
        _db.execSQL("DROP TABLE IF EXISTS `XCCategoryFts`");
        _db.execSQL("DROP TABLE IF EXISTS `VipCards`");
        _db.execSQL("DROP TABLE IF EXISTS `VipCardRecords`");
        // Callbacks are told of the data loss only after all drops have run. The list can be null,
        // hence the check, and the indexed loop reads the size once.
        List callbacks = this.db.getCallbacks();
        if (callbacks != null) {
            int i = 0;

            for (int size = callbacks.size(); i < size; ++i) {
                ((RoomDatabase.Callback) callbacks.get(i)).onDestructiveMigration(_db);
            }
        }

    }

    /**
     * Runs after RoomOpenHelper has built the tables for a new file, so callbacks see the full
     * schema and can, for example, seed rows.
     */
    @Override
    public final void onCreate(final SupportSQLiteDatabase _db) {
        // Uses the same null-checked loop as dropAllTables and forwards onCreate to each callback
        // in list order.
        List callbacks = this.db.getCallbacks();
        if (callbacks != null) {
            int i = 0;

            for (int size = callbacks.size(); i < size; ++i) {
                ((RoomDatabase.Callback) callbacks.get(i)).onCreate(_db);
            }
        }

    }

    /**
     * Runs on each open, after any creation or migration has finished.
     */
    @Override
    public final void onOpen(final SupportSQLiteDatabase _db) {
        // The connection is handed to db before the tracker and the callbacks run, so code that
        // reaches the database through db during those steps uses this connection.
        this.db.setDatabase(_db);
        // Set up the invalidation tracker on first open only. RoomDatabase does it under the
        // tracker's lock: the in-memory temp store, recursive triggers (so REPLACE deletions are
        // seen too), the temp modification-log table, the tracking triggers and the statement that
        // clears raised flags. A second call only logs an error.
        this.db.initInvalidationTracker(_db);
        // Callbacks run only after the invalidation tracker is set up, so any writes they make can
        // be seen by the tracker.
        List callbacks = this.db.getCallbacks();
        if (callbacks != null) {
            int i = 0;

            for (int size = callbacks.size(); i < size; ++i) {
                ((RoomDatabase.Callback) callbacks.get(i)).onOpen(_db);
            }
        }

    }

    /**
     * Runs before migrations. Each statement uses IF NOT EXISTS, so triggers already present are
     * kept and missing ones are added. The statements match createAllTables exactly, so rows that
     * a migration writes to Items, Categories or XCCategories also update their FTS index.
     */
    @Override
    public final void onPreMigrate(final SupportSQLiteDatabase _db) {
        _db.execSQL("CREATE TRIGGER IF NOT EXISTS room_fts_content_sync_ItemsFts_BEFORE_UPDATE BEFORE UPDATE ON `Items` BEGIN DELETE FROM `ItemsFts` WHERE `docid`=OLD.`rowid`; END");
        _db.execSQL("CREATE TRIGGER IF NOT EXISTS room_fts_content_sync_ItemsFts_BEFORE_DELETE BEFORE DELETE ON `Items` BEGIN DELETE FROM `ItemsFts` WHERE `docid`=OLD.`rowid`; END");
        _db.execSQL("CREATE TRIGGER IF NOT EXISTS room_fts_content_sync_ItemsFts_AFTER_UPDATE AFTER UPDATE ON `Items` BEGIN INSERT INTO `ItemsFts`(`docid`, `Id`, `Label`, `Detail`) VALUES (NEW.`rowid`, NEW.`Id`, NEW.`Label`, NEW.`Detail`); END");
        _db.execSQL("CREATE TRIGGER IF NOT EXISTS room_fts_content_sync_ItemsFts_AFTER_INSERT AFTER INSERT ON `Items` BEGIN INSERT INTO `ItemsFts`(`docid`, `Id`, `Label`, `Detail`) VALUES (NEW.`rowid`, NEW.`Id`, NEW.`Label`, NEW.`Detail`); END");
        _db.execSQL("CREATE TRIGGER IF NOT EXISTS room_fts_content_sync_CategoryFts_BEFORE_UPDATE BEFORE UPDATE ON `Categories` BEGIN DELETE FROM `CategoryFts` WHERE `docid`=OLD.`rowid`; END");
        _db.execSQL("CREATE TRIGGER IF NOT EXISTS room_fts_content_sync_CategoryFts_BEFORE_DELETE BEFORE DELETE ON `Categories` BEGIN DELETE FROM `CategoryFts` WHERE `docid`=OLD.`rowid`; END");
        _db.execSQL("CREATE TRIGGER IF NOT EXISTS room_fts_content_sync_CategoryFts_AFTER_UPDATE AFTER UPDATE ON `Categories` BEGIN INSERT INTO `CategoryFts`(`docid`, `Name`) VALUES (NEW.`rowid`, NEW.`Name`); END");
        _db.execSQL("CREATE TRIGGER IF NOT EXISTS room_fts_content_sync_CategoryFts_AFTER_INSERT AFTER INSERT ON `Categories` BEGIN INSERT INTO `CategoryFts`(`docid`, `Name`) VALUES (NEW.`rowid`, NEW.`Name`); END");
        _db.execSQL("CREATE TRIGGER IF NOT EXISTS room_fts_content_sync_XCCategoryFts_BEFORE_UPDATE BEFORE UPDATE ON `XCCategories` BEGIN DELETE FROM `XCCategoryFts` WHERE `docid`=OLD.`rowid`; END");
        _db.execSQL("CREATE TRIGGER IF NOT EXISTS room_fts_content_sync_XCCategoryFts_BEFORE_DELETE BEFORE DELETE ON `XCCategories` BEGIN DELETE FROM `XCCategoryFts` WHERE `docid`=OLD.`rowid`; END");
        _db.execSQL("CREATE TRIGGER IF NOT EXISTS room_fts_content_sync_XCCategoryFts_AFTER_UPDATE AFTER UPDATE ON `XCCategories` BEGIN INSERT INTO `XCCategoryFts`(`docid`, `Name`, `Description`) VALUES (NEW.`rowid`, NEW.`Name`, NEW.`Description`); END");
        _db.execSQL("CREATE TRIGGER IF NOT EXISTS room_fts_content_sync_XCCategoryFts_AFTER_INSERT AFTER INSERT ON `XCCategories` BEGIN INSERT INTO `XCCategoryFts`(`docid`, `Name`, `Description`) VALUES (NEW.`rowid`, NEW.`Name`, NEW.`Description`); END");
    }

    /**
     * Runs after migrations. It removes the FTS content-sync triggers through Room's helper, then
     * creates them again with the same statements as onPreMigrate.
     */
    @Override
    public final void onPostMigrate(final SupportSQLiteDatabase _db) {
        // IF NOT EXISTS would keep a same-named trigger whose body a migration had changed.
        // Dropping all the sync triggers first ensures the re-created triggers match the current
        // statements.
        DBUtil.dropFtsSyncTriggers(_db);
        onPreMigrate(_db);
    }

    /**
     * Compares each table in the file with the layout this schema expects and returns at the first
     * difference, so a failure names only one table even if several differ. RoomOpenHelper calls
     * it after migrations, and after createAllTables ran on a file that was not empty. A false
     * result makes the helper fail with the message.
     */
    @Override
    public final RoomOpenHelper.ValidationResult onValidateSchema(final SupportSQLiteDatabase _db) {
        // TableInfo.Column arguments are the name, the SQLite type, the not-null flag, the
        // position in the primary key (0 means not part of it), the default value as SQL text
        // (null means none) and a source marker, which is 1 in every column here.
        HashMap<String, TableInfo.Column> usersColumns = new HashMap<>(6);
        usersColumns.put("Name", new TableInfo.Column("Name", "TEXT", true, 0, null, 1));
        usersColumns.put("Id", new TableInfo.Column("Id", "INTEGER", true, 1, null, 1));
        usersColumns.put("CustomOrder", new TableInfo.Column("CustomOrder", "INTEGER", true, 0, null, 1));
        usersColumns.put("AvatarBackgroundColor", new TableInfo.Column("AvatarBackgroundColor", "INTEGER", true, 0, null, 1));
        usersColumns.put("AvatarPhotoBase64", new TableInfo.Column("AvatarPhotoBase64", "TEXT", false, 0, null, 1));
        usersColumns.put("LastModified", new TableInfo.Column("LastModified", "INTEGER", true, 0, null, 1));
        // An empty foreign-key set means any foreign key found on Users makes the comparison fail.
        HashSet<TableInfo.ForeignKey> usersForeignKeys = new HashSet<>(0);
        HashSet<TableInfo.Index> usersIndices = new HashSet<>(1);
        // The index is expected to be non-unique and ascending, as created by the CREATE INDEX in
        // createAllTables. A unique or differently named index would not match.
        usersIndices.add(new TableInfo.Index("index_Users_Id", false, Arrays.asList("Id"), Arrays.asList("ASC")));
        TableInfo usersExpected = new TableInfo("Users", usersColumns, usersForeignKeys, usersIndices);
        TableInfo usersExisting = TableInfo.read(_db, "Users");
        if (!usersExpected.equals(usersExisting)) {
            // The message carries both the expected and the found layout, so a failed migration
            // shows what differs.
            return new RoomOpenHelper.ValidationResult(false, "Users(com.dorrano.superledger.db.User).\n Expected:\n" + usersExpected + "\n Found:\n" + usersExisting);
        }
        HashMap<String, TableInfo.Column> ledgersColumns = new HashMap<>(8);
        ledgersColumns.put("UserId", new TableInfo.Column("UserId", "INTEGER", true, 0, null, 1));
        ledgersColumns.put("Name", new TableInfo.Column("Name", "TEXT", true, 0, null, 1));
        // Primary-key position 1 makes Id the single key column, matching PRIMARY KEY(Id).
        ledgersColumns.put("Id", new TableInfo.Column("Id", "INTEGER", true, 1, null, 1));
        ledgersColumns.put("CustomOrder", new TableInfo.Column("CustomOrder", "INTEGER", true, 0, null, 1));
        ledgersColumns.put("Color", new TableInfo.Column("Color", "INTEGER", true, 0, null, 1));
        ledgersColumns.put("Image", new TableInfo.Column("Image", "TEXT", false, 0, null, 1));
        ledgersColumns.put("Tag", new TableInfo.Column("Tag", "TEXT", true, 0, null, 1));
        ledgersColumns.put("LastModified", new TableInfo.Column("LastModified", "INTEGER", true, 0, null, 1));
        HashSet<TableInfo.ForeignKey> ledgersForeignKeys = new HashSet<>(0);
        HashSet<TableInfo.Index> ledgersIndices = new HashSet<>(1);
        ledgersIndices.add(new TableInfo.Index("index_Ledgers_UserId_Id", false, Arrays.asList("UserId", "Id"), Arrays.asList("ASC", "ASC")));
        TableInfo ledgersExpected = new TableInfo("Ledgers", ledgersColumns, ledgersForeignKeys, ledgersIndices);
        TableInfo ledgersExisting = TableInfo.read(_db, "Ledgers");
        if (!ledgersExpected.equals(ledgersExisting)) {
            return new RoomOpenHelper.ValidationResult(false, "Ledgers(com.dorrano.superledger.db.Ledger).\n Expected:\n" + ledgersExpected + "\n Found:\n" + ledgersExisting);
        }
        HashMap<String, TableInfo.Column> categoriesColumns = new HashMap<>(7);
        categoriesColumns.put("UserId", new TableInfo.Column("UserId", "INTEGER", true, 0, null, 1));
        categoriesColumns.put("LedgerId", new TableInfo.Column("LedgerId", "INTEGER", true, 0, null, 1));
        categoriesColumns.put("Name", new TableInfo.Column("Name", "TEXT", true, 0, null, 1));
        categoriesColumns.put("Id", new TableInfo.Column("Id", "INTEGER", true, 1, null, 1));
        categoriesColumns.put("CustomOrder", new TableInfo.Column("CustomOrder", "INTEGER", true, 0, null, 1));
        categoriesColumns.put("IconName", new TableInfo.Column("IconName", "TEXT", false, 0, null, 1));
        categoriesColumns.put("LastModified", new TableInfo.Column("LastModified", "INTEGER", true, 0, null, 1));
        HashSet<TableInfo.ForeignKey> categoriesForeignKeys = new HashSet<>(0);
        HashSet<TableInfo.Index> categoriesIndices = new HashSet<>(1);
        categoriesIndices.add(new TableInfo.Index("index_Categories_UserId_LedgerId_Id", false, Arrays.asList("UserId", "LedgerId", "Id"), Arrays.asList("ASC", "ASC", "ASC")));
        TableInfo categoriesExpected = new TableInfo("Categories", categoriesColumns, categoriesForeignKeys, categoriesIndices);
        TableInfo categoriesExisting = TableInfo.read(_db, "Categories");
        if (!categoriesExpected.equals(categoriesExisting)) {
            return new RoomOpenHelper.ValidationResult(false, "Categories(com.dorrano.superledger.db.Category).\n Expected:\n" + categoriesExpected + "\n Found:\n" + categoriesExisting);
        }
        HashMap<String, TableInfo.Column> itemsColumns = new HashMap<>(12);
        itemsColumns.put("UserId", new TableInfo.Column("UserId", "INTEGER", true, 0, null, 1));
        itemsColumns.put("LedgerId", new TableInfo.Column("LedgerId", "INTEGER", true, 0, null, 1));
        itemsColumns.put("CategoryId", new TableInfo.Column("CategoryId", "INTEGER", true, 0, null, 1));
        itemsColumns.put("Id", new TableInfo.Column("Id", "INTEGER", true, 1, null, 1));
        itemsColumns.put("DateTime", new TableInfo.Column("DateTime", "INTEGER", true, 0, null, 1));
        itemsColumns.put("TimeUsed", new TableInfo.Column("TimeUsed", "INTEGER", true, 0, null, 1));
        // Number is expected as REAL. The type string must match exactly, so a migration that
        // recreates this column as INTEGER fails validation.
        itemsColumns.put("Number", new TableInfo.Column("Number", "REAL", true, 0, null, 1));
        itemsColumns.put("Currency", new TableInfo.Column("Currency", "INTEGER", true, 0, null, 1));
        itemsColumns.put("Income", new TableInfo.Column("Income", "INTEGER", true, 0, null, 1));
        itemsColumns.put("Label", new TableInfo.Column("Label", "TEXT", false, 0, null, 1));
        itemsColumns.put("Detail", new TableInfo.Column("Detail", "TEXT", false, 0, null, 1));
        itemsColumns.put("LastModified", new TableInfo.Column("LastModified", "INTEGER", true, 0, null, 1));
        HashSet<TableInfo.ForeignKey> itemsForeignKeys = new HashSet<>(0);
        HashSet<TableInfo.Index> itemsIndices = new HashSet<>(1);
        itemsIndices.add(new TableInfo.Index("index_Items_DateTime_Number_Id", false, Arrays.asList("DateTime", "Number", "Id"), Arrays.asList("ASC", "ASC", "ASC")));
        TableInfo itemsExpected = new TableInfo("Items", itemsColumns, itemsForeignKeys, itemsIndices);
        TableInfo itemsExisting = TableInfo.read(_db, "Items");
        if (!itemsExpected.equals(itemsExisting)) {
            return new RoomOpenHelper.ValidationResult(false, "Items(com.dorrano.superledger.db.Item).\n Expected:\n" + itemsExpected + "\n Found:\n" + itemsExisting);
        }
        // FTS tables are checked differently: FtsTableInfo compares the table name, the set of
        // column names and the options parsed from the create statement, not per-column types or
        // nullability.
        HashSet<String> itemsFtsColumns = new HashSet<>(4);
        itemsFtsColumns.add("Id");
        itemsFtsColumns.add("Label");
        itemsFtsColumns.add("Detail");
        // The expected statement is the same text as in createAllTables, and options such as
        // tokenize, content and order are taken from it. Editing one copy without the other fails
        // validation.
        FtsTableInfo itemsFtsExpected = new FtsTableInfo("ItemsFts", itemsFtsColumns, "CREATE VIRTUAL TABLE IF NOT EXISTS `ItemsFts` USING FTS4(`Id` INTEGER NOT NULL, `Label` TEXT, `Detail` TEXT, tokenize=icu, content=`Items`, order=DESC)");
        FtsTableInfo itemsFtsExisting = FtsTableInfo.read(_db, "ItemsFts");
        if (!itemsFtsExpected.equals(itemsFtsExisting)) {
            return new RoomOpenHelper.ValidationResult(false, "ItemsFts(com.dorrano.superledger.db.ItemFts).\n Expected:\n" + itemsFtsExpected + "\n Found:\n" + itemsFtsExisting);
        }
        // Budgets follow the Users pattern: no defaults, and Id is the only key column.
        HashMap<String, TableInfo.Column> budgetsColumns = new HashMap<>(11);
        budgetsColumns.put("UserId", new TableInfo.Column("UserId", "INTEGER", true, 0, null, 1));
        budgetsColumns.put("LedgerId", new TableInfo.Column("LedgerId", "INTEGER", true, 0, null, 1));
        budgetsColumns.put("Id", new TableInfo.Column("Id", "INTEGER", true, 1, null, 1));
        budgetsColumns.put("BudgetIncome", new TableInfo.Column("BudgetIncome", "REAL", true, 0, null, 1));
        budgetsColumns.put("BudgetExpense", new TableInfo.Column("BudgetExpense", "REAL", true, 0, null, 1));
        budgetsColumns.put("BudgetRevenue", new TableInfo.Column("BudgetRevenue", "REAL", true, 0, null, 1));
        budgetsColumns.put("Interval", new TableInfo.Column("Interval", "INTEGER", true, 0, null, 1));
        budgetsColumns.put("Year", new TableInfo.Column("Year", "INTEGER", true, 0, null, 1));
        budgetsColumns.put("Month", new TableInfo.Column("Month", "INTEGER", true, 0, null, 1));
        budgetsColumns.put("Day", new TableInfo.Column("Day", "INTEGER", true, 0, null, 1));
        budgetsColumns.put("LastModified", new TableInfo.Column("LastModified", "INTEGER", true, 0, null, 1));
        HashSet<TableInfo.ForeignKey> budgetsForeignKeys = new HashSet<>(0);
        HashSet<TableInfo.Index> budgetsIndices = new HashSet<>(1);
        budgetsIndices.add(new TableInfo.Index("index_Budgets_UserId_LedgerId_Id", false, Arrays.asList("UserId", "LedgerId", "Id"), Arrays.asList("ASC", "ASC", "ASC")));
        TableInfo budgetsExpected = new TableInfo("Budgets", budgetsColumns, budgetsForeignKeys, budgetsIndices);
        TableInfo budgetsExisting = TableInfo.read(_db, "Budgets");
        if (!budgetsExpected.equals(budgetsExisting)) {
            return new RoomOpenHelper.ValidationResult(false, "Budgets(com.dorrano.superledger.db.Budget).\n Expected:\n" + budgetsExpected + "\n Found:\n" + budgetsExisting);
        }
        HashMap<String, TableInfo.Column> auditsColumns = new HashMap<>(5);
        // Positions 1 to 4 give the key order Type, Id, Operation, AuditDate, matching PRIMARY
        // KEY(Type, Id, Operation, AuditDate). Id2 has 0 because it is not a key column.
        auditsColumns.put("Type", new TableInfo.Column("Type", "INTEGER", true, 1, null, 1));
        auditsColumns.put("Id", new TableInfo.Column("Id", "INTEGER", true, 2, null, 1));
        auditsColumns.put("Id2", new TableInfo.Column("Id2", "INTEGER", true, 0, null, 1));
        auditsColumns.put("Operation", new TableInfo.Column("Operation", "INTEGER", true, 3, null, 1));
        auditsColumns.put("AuditDate", new TableInfo.Column("AuditDate", "INTEGER", true, 4, null, 1));
        HashSet<TableInfo.ForeignKey> auditsForeignKeys = new HashSet<>(0);
        HashSet<TableInfo.Index> auditsIndices = new HashSet<>(1);
        auditsIndices.add(new TableInfo.Index("index_Audits_AuditDate", false, Arrays.asList("AuditDate"), Arrays.asList("ASC")));
        TableInfo auditsExpected = new TableInfo("Audits", auditsColumns, auditsForeignKeys, auditsIndices);
        TableInfo auditsExisting = TableInfo.read(_db, "Audits");
        if (!auditsExpected.equals(auditsExisting)) {
            return new RoomOpenHelper.ValidationResult(false, "Audits(com.dorrano.superledger.db.Audit).\n Expected:\n" + auditsExpected + "\n Found:\n" + auditsExisting);
        }
        // Only Name is expected, matching the single indexed column of CategoryFts.
        HashSet<String> categoryFtsColumns = new HashSet<>(2);
        categoryFtsColumns.add("Name");
        FtsTableInfo categoryFtsExpected = new FtsTableInfo("CategoryFts", categoryFtsColumns, "CREATE VIRTUAL TABLE IF NOT EXISTS `CategoryFts` USING FTS4(`Name` TEXT, tokenize=icu, content=`Categories`, order=DESC)");
        FtsTableInfo categoryFtsExisting = FtsTableInfo.read(_db, "CategoryFts");
        if (!categoryFtsExpected.equals(categoryFtsExisting)) {
            return new RoomOpenHelper.ValidationResult(false, "CategoryFts(com.dorrano.superledger.db.CategoryFts).\n Expected:\n" + categoryFtsExpected + "\n Found:\n" + categoryFtsExisting);
        }
        HashMap<String, TableInfo.Column> xcCategoriesColumns = new HashMap<>(4);
        // Name carries key position 1 and is not null, because it is the TEXT primary key.
        xcCategoriesColumns.put("Name", new TableInfo.Column("Name", "TEXT", true, 1, null, 1));
        // Defaults are given as the SQL text of the DEFAULT clauses in createAllTables, quotes
        // included for the TEXT columns.
        xcCategoriesColumns.put("IconName", new TableInfo.Column("IconName", "TEXT", false, 0, "''", 1));
        xcCategoriesColumns.put("Description", new TableInfo.Column("Description", "TEXT", false, 0, "''", 1));
        // Id has position 0, so it is not part of the key here. It has a default of 0, and no
        // index requires it to be unique.
        xcCategoriesColumns.put("Id", new TableInfo.Column("Id", "INTEGER", true, 0, "0", 1));
        HashSet<TableInfo.ForeignKey> xcCategoriesForeignKeys = new HashSet<>(0);
        HashSet<TableInfo.Index> xcCategoriesIndices = new HashSet<>(1);
        xcCategoriesIndices.add(new TableInfo.Index("index_XCCategories_Name", false, Arrays.asList("Name"), Arrays.asList("ASC")));
        TableInfo xcCategoriesExpected = new TableInfo("XCCategories", xcCategoriesColumns, xcCategoriesForeignKeys, xcCategoriesIndices);
        TableInfo xcCategoriesExisting = TableInfo.read(_db, "XCCategories");
        if (!xcCategoriesExpected.equals(xcCategoriesExisting)) {
            return new RoomOpenHelper.ValidationResult(false, "XCCategories(com.dorrano.superledger.db.XCCategory).\n Expected:\n" + xcCategoriesExpected + "\n Found:\n" + xcCategoriesExisting);
        }
        HashSet<String> xcCategoryFtsColumns = new HashSet<>(3);
        xcCategoryFtsColumns.add("Name");
        xcCategoryFtsColumns.add("Description");
        // This expected statement has no order option, matching XCCategoryFts as created.
        FtsTableInfo xcCategoryFtsExpected = new FtsTableInfo("XCCategoryFts", xcCategoryFtsColumns, "CREATE VIRTUAL TABLE IF NOT EXISTS `XCCategoryFts` USING FTS4(`Name` TEXT, `Description` TEXT, tokenize=icu, content=`XCCategories`)");
        FtsTableInfo xcCategoryFtsExisting = FtsTableInfo.read(_db, "XCCategoryFts");
        if (!xcCategoryFtsExpected.equals(xcCategoryFtsExisting)) {
            return new RoomOpenHelper.ValidationResult(false, "XCCategoryFts(com.dorrano.superledger.db.XCCategoryFts).\n Expected:\n" + xcCategoryFtsExpected + "\n Found:\n" + xcCategoryFtsExisting);
        }
        // Sixteen columns are expected, each with a default except LastModified.
        HashMap<String, TableInfo.Column> vipCardsColumns = new HashMap<>(16);
        vipCardsColumns.put("UserId", new TableInfo.Column("UserId", "INTEGER", true, 0, "0", 1));
        vipCardsColumns.put("Id", new TableInfo.Column("Id", "INTEGER", true, 1, "0", 1));
        vipCardsColumns.put("Name", new TableInfo.Column("Name", "TEXT", false, 0, "''", 1));
        vipCardsColumns.put("Description", new TableInfo.Column("Description", "TEXT", false, 0, "''", 1));
        vipCardsColumns.put("Color", new TableInfo.Column("Color", "INTEGER", true, 0, "0", 1));
        vipCardsColumns.put("DurationStart", new TableInfo.Column("DurationStart", "INTEGER", true, 0, "0", 1));
        vipCardsColumns.put("DurationEnd", new TableInfo.Column("DurationEnd", "INTEGER", true, 0, "0", 1));
        vipCardsColumns.put("RemindTime", new TableInfo.Column("RemindTime", "INTEGER", true, 0, "0", 1));
        vipCardsColumns.put("Rrule", new TableInfo.Column("Rrule", "TEXT", false, 0, "''", 1));
        vipCardsColumns.put("EventId", new TableInfo.Column("EventId", "INTEGER", true, 0, "0", 1));
        vipCardsColumns.put("ReminderId", new TableInfo.Column("ReminderId", "INTEGER", true, 0, "0", 1));
        vipCardsColumns.put("Type", new TableInfo.Column("Type", "INTEGER", true, 0, "0", 1));
        vipCardsColumns.put("Price", new TableInfo.Column("Price", "REAL", true, 0, "0", 1));
        vipCardsColumns.put("TotalAmount", new TableInfo.Column("TotalAmount", "REAL", true, 0, "0", 1));
        vipCardsColumns.put("UsedAmount", new TableInfo.Column("UsedAmount", "REAL", true, 0, "0", 1));
        // LastModified has no default, matching the NOT NULL column declared without DEFAULT in
        // createAllTables.
        vipCardsColumns.put("LastModified", new TableInfo.Column("LastModified", "INTEGER", true, 0, null, 1));
        HashSet<TableInfo.ForeignKey> vipCardsForeignKeys = new HashSet<>(0);
        HashSet<TableInfo.Index> vipCardsIndices = new HashSet<>(1);
        vipCardsIndices.add(new TableInfo.Index("index_VipCards_UserId_Id", false, Arrays.asList("UserId", "Id"), Arrays.asList("ASC", "ASC")));
        TableInfo vipCardsExpected = new TableInfo("VipCards", vipCardsColumns, vipCardsForeignKeys, vipCardsIndices);
        TableInfo vipCardsExisting = TableInfo.read(_db, "VipCards");
        if (!vipCardsExpected.equals(vipCardsExisting)) {
            return new RoomOpenHelper.ValidationResult(false, "VipCards(com.dorrano.superledger.db.VipCard).\n Expected:\n" + vipCardsExpected + "\n Found:\n" + vipCardsExisting);
        }
        // VipCardRecords is checked last, so passing it means every earlier table and FTS table
        // has already matched.
        HashMap<String, TableInfo.Column> vipCardRecordsColumns = new HashMap<>(10);
        vipCardRecordsColumns.put("UserId", new TableInfo.Column("UserId", "INTEGER", true, 0, "0", 1));
        vipCardRecordsColumns.put("CardId", new TableInfo.Column("CardId", "INTEGER", true, 0, "0", 1));
        vipCardRecordsColumns.put("Id", new TableInfo.Column("Id", "INTEGER", true, 1, "0", 1));
        vipCardRecordsColumns.put("DateTime", new TableInfo.Column("DateTime", "INTEGER", true, 0, "0", 1));
        vipCardRecordsColumns.put("TimeUsed", new TableInfo.Column("TimeUsed", "INTEGER", true, 0, "0", 1));
        vipCardRecordsColumns.put("Comment", new TableInfo.Column("Comment", "TEXT", false, 0, "''", 1));
        vipCardRecordsColumns.put("CardType", new TableInfo.Column("CardType", "INTEGER", true, 0, "0", 1));
        vipCardRecordsColumns.put("UsedAmount", new TableInfo.Column("UsedAmount", "REAL", true, 0, "0", 1));
        vipCardRecordsColumns.put("ProofImage", new TableInfo.Column("ProofImage", "TEXT", false, 0, "''", 1));
        vipCardRecordsColumns.put("LastModified", new TableInfo.Column("LastModified", "INTEGER", true, 0, null, 1));
        HashSet<TableInfo.ForeignKey> vipCardRecordsForeignKeys = new HashSet<>(0);
        HashSet<TableInfo.Index> vipCardRecordsIndices = new HashSet<>(1);
        // The three-column index leads with UserId, then CardId, then Id, all ascending, as
        // created.
        vipCardRecordsIndices.add(new TableInfo.Index("index_VipCardRecords_UserId_CardId_Id", false, Arrays.asList("UserId", "CardId", "Id"), Arrays.asList("ASC", "ASC", "ASC")));
        TableInfo vipCardRecordsExpected = new TableInfo("VipCardRecords", vipCardRecordsColumns, vipCardRecordsForeignKeys, vipCardRecordsIndices);
        TableInfo vipCardRecordsExisting = TableInfo.read(_db, "VipCardRecords");
        if (!vipCardRecordsExpected.equals(vipCardRecordsExisting)) {
            return new RoomOpenHelper.ValidationResult(false, "VipCardRecords(com.dorrano.superledger.db.VipCardRecord).\n Expected:\n" + vipCardRecordsExpected + "\n Found:\n" + vipCardRecordsExisting);
        }
        // Reached only when all twelve comparisons matched. A valid result carries a null message.
        return new RoomOpenHelper.ValidationResult(true, null);
    }
}
