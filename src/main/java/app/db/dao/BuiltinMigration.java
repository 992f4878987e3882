package app.db.dao;

import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

import com.dorrano.superledger.ui.MyApp;

import app.util.Logger;

/**
 * Two schema steps in one class, picked by constructor: the int form builds 1 -> 2 and the no-arg
 * form builds 2 -> 3.
 */
public final class BuiltinMigration extends Migration {
    // 0 migrates 1 -> 2, 1 migrates 2 -> 3
    public final int variant;

    /**
     * The argument is not read; this constructor always gives variant 0.
     */
    public BuiltinMigration(int i) {
        super(1, 2);
        this.variant = 0;
    }

    public BuiltinMigration() {
        super(2, 3);
        this.variant = 1;
    }

    @Override // androidx.room.migration.Migration
    public final void migrate(SupportSQLiteDatabase supportSQLiteDatabase) {
        // Every statement uses IF NOT EXISTS, so running a step on a database that already has
        // these objects does not fail.
        switch (this.variant) {
            case 0:
                Logger.warn("AppDbConfigHelper", "migrateV1ToV2: Create table CategoryFts");
                // External-content FTS4 table over Categories. It stores no text of its own, so it
                // stays empty until the copy and triggers below fill it.
                supportSQLiteDatabase.execSQL("CREATE VIRTUAL TABLE IF NOT EXISTS `CategoryFts` USING FTS4(`Name` TEXT, tokenize=icu, content=`Categories`, order=DESC)");
                // Before-triggers remove the old docid and after-triggers add the new row. An
                // update therefore re-indexes Name instead of leaving a stale entry.
                supportSQLiteDatabase.execSQL("CREATE TRIGGER IF NOT EXISTS room_fts_content_sync_CategoryFts_BEFORE_UPDATE BEFORE UPDATE ON `Categories` BEGIN DELETE FROM `CategoryFts` WHERE `docid`=OLD.`rowid`; END");
                supportSQLiteDatabase.execSQL("CREATE TRIGGER IF NOT EXISTS room_fts_content_sync_CategoryFts_BEFORE_DELETE BEFORE DELETE ON `Categories` BEGIN DELETE FROM `CategoryFts` WHERE `docid`=OLD.`rowid`; END");
                supportSQLiteDatabase.execSQL("CREATE TRIGGER IF NOT EXISTS room_fts_content_sync_CategoryFts_AFTER_UPDATE AFTER UPDATE ON `Categories` BEGIN INSERT INTO `CategoryFts`(`docid`, `Name`) VALUES (NEW.`rowid`, NEW.`Name`); END");
                supportSQLiteDatabase.execSQL("CREATE TRIGGER IF NOT EXISTS room_fts_content_sync_CategoryFts_AFTER_INSERT AFTER INSERT ON `Categories` BEGIN INSERT INTO `CategoryFts`(`docid`, `Name`) VALUES (NEW.`rowid`, NEW.`Name`); END");
                // The triggers only cover future changes. This copies Categories rows that existed
                // before the upgrade, reusing rowid as docid so later trigger deletes find them.
                supportSQLiteDatabase.execSQL("INSERT INTO `CategoryFts` (`Name`,`docid`) SELECT `Name`,`rowid` FROM `Categories`");
                Logger.warn("AppDbConfigHelper", "migrateV1ToV2: Create XCCategories");
                // The table must exist before the triggers below, which cannot be created on a
                // missing table.
                supportSQLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS `XCCategories` (`Name` TEXT NOT NULL, `IconName` TEXT DEFAULT '', `Description` TEXT DEFAULT '', `Id` INTEGER NOT NULL DEFAULT 0, PRIMARY KEY(`Name`))");
                supportSQLiteDatabase.execSQL("CREATE INDEX IF NOT EXISTS `index_XCCategories_Name` ON `XCCategories` (`Name`)");
                Logger.warn("AppDbConfigHelper", "migrateV1ToV2: Create XCCategoryFts");
                supportSQLiteDatabase.execSQL("CREATE VIRTUAL TABLE IF NOT EXISTS `XCCategoryFts` USING FTS4(`Name` TEXT, `Description` TEXT, tokenize=icu, content=`XCCategories`)");
                supportSQLiteDatabase.execSQL("CREATE TRIGGER IF NOT EXISTS room_fts_content_sync_XCCategoryFts_BEFORE_UPDATE BEFORE UPDATE ON `XCCategories` BEGIN DELETE FROM `XCCategoryFts` WHERE `docid`=OLD.`rowid`; END");
                supportSQLiteDatabase.execSQL("CREATE TRIGGER IF NOT EXISTS room_fts_content_sync_XCCategoryFts_BEFORE_DELETE BEFORE DELETE ON `XCCategories` BEGIN DELETE FROM `XCCategoryFts` WHERE `docid`=OLD.`rowid`; END");
                supportSQLiteDatabase.execSQL("CREATE TRIGGER IF NOT EXISTS room_fts_content_sync_XCCategoryFts_AFTER_UPDATE AFTER UPDATE ON `XCCategories` BEGIN INSERT INTO `XCCategoryFts`(`docid`, `Name`, `Description`) VALUES (NEW.`rowid`, NEW.`Name`, NEW.`Description`); END");
                supportSQLiteDatabase.execSQL("CREATE TRIGGER IF NOT EXISTS room_fts_content_sync_XCCategoryFts_AFTER_INSERT AFTER INSERT ON `XCCategories` BEGIN INSERT INTO `XCCategoryFts`(`docid`, `Name`, `Description`) VALUES (NEW.`rowid`, NEW.`Name`, NEW.`Description`); END");
                Logger.warn("AppDbConfigHelper", "migrateV1ToV2: Insert builtin XCCategory records");
                // Runs after the XCCategoryFts triggers exist, so the builtin rows are indexed as
                // they are inserted; no separate copy is made for this FTS table. The migration
                // has no Context of its own, hence the application instance.
                AppDbConfigHelper.upsertBuiltinCategories(MyApp.getInstance(), supportSQLiteDatabase, true);
                return;
            default:
                // LastModified has no default in either table, so every insert must supply it.
                supportSQLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS `VipCardRecords` (`UserId` INTEGER NOT NULL DEFAULT 0, `CardId` INTEGER NOT NULL DEFAULT 0, `Id` INTEGER NOT NULL DEFAULT 0, `DateTime` INTEGER NOT NULL DEFAULT 0, `TimeUsed` INTEGER NOT NULL DEFAULT 0, `Comment` TEXT DEFAULT '', `CardType` INTEGER NOT NULL DEFAULT 0, `UsedAmount` REAL NOT NULL DEFAULT 0, `ProofImage` TEXT DEFAULT '', `LastModified` INTEGER NOT NULL, PRIMARY KEY(`Id`))");
                supportSQLiteDatabase.execSQL("CREATE INDEX IF NOT EXISTS `index_VipCardRecords_UserId_CardId_Id` ON `VipCardRecords` (`UserId`, `CardId`, `Id`)");
                supportSQLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS `VipCards` (`UserId` INTEGER NOT NULL DEFAULT 0, `Id` INTEGER NOT NULL DEFAULT 0, `Name` TEXT DEFAULT '', `Description` TEXT DEFAULT '', `Color` INTEGER NOT NULL DEFAULT 0, `DurationStart` INTEGER NOT NULL DEFAULT 0, `DurationEnd` INTEGER NOT NULL DEFAULT 0, `RemindTime` INTEGER NOT NULL DEFAULT 0, `Rrule` TEXT DEFAULT '', `EventId` INTEGER NOT NULL DEFAULT 0, `ReminderId` INTEGER NOT NULL DEFAULT 0, `Type` INTEGER NOT NULL DEFAULT 0, `Price` REAL NOT NULL DEFAULT 0, `TotalAmount` REAL NOT NULL DEFAULT 0, `UsedAmount` REAL NOT NULL DEFAULT 0, `LastModified` INTEGER NOT NULL, PRIMARY KEY(`Id`))");
                supportSQLiteDatabase.execSQL("CREATE INDEX IF NOT EXISTS `index_VipCards_UserId_Id` ON `VipCards` (`UserId`, `Id`)");
                return;
        }
    }
}
