/*
 * Declares the Room database: twelve entity classes, schema version 3 with an automatic migration
 * from 2 to 3, and abstract getters for the nine DAOs that AppDb_Impl implements.
 */
package com.dorrano.superledger.db;

import app.db.dao.AuditChartBinding;
import app.db.dao.AuditRecord;
import app.db.dao.BudgetDao;
import app.db.dao.BudgetEntity;
import app.db.dao.Category;
import app.db.dao.Category2;
import app.db.dao.CategoryDao;
import app.db.dao.CategoryFts;
import app.db.dao.CategoryHolder;
import app.db.dao.ItemDao;
import app.db.dao.ItemFts;
import app.db.dao.Ledger;
import app.db.dao.LedgerDao;
import app.db.dao.LedgerItem;
import app.db.dao.UserDao;
import app.db.dao.UserEntity;
import app.db.dao.VipCard;
import app.db.dao.VipCardDao;
import app.db.dao.VipCardDao2;
import app.db.dao.VipCardRecord;
import app.db.dao.XCCategoryFts;

import androidx.room.AutoMigration;
import androidx.room.Database;
import androidx.room.RoomDatabase;

/**
 * Room needs exported schema files to generate an AutoMigration, so exportSchema must stay true; a
 * new version needs a higher number here plus a matching migration.
 */
@Database(
    autoMigrations = {
        @AutoMigration(from = 2, to = 3)
    },
    entities = {
        UserEntity.class,
        Ledger.class,
        Category.class,
        LedgerItem.class,
        ItemFts.class,
        BudgetEntity.class,
        AuditRecord.class,
        CategoryFts.class,
        Category2.class,
        XCCategoryFts.class,
        VipCard.class,
        VipCardRecord.class
    },
    version = 3,
    exportSchema = true
)
public abstract class AppDb extends RoomDatabase {
    public abstract AuditChartBinding auditDao();
    public abstract BudgetDao budgetDao();
    public abstract CategoryDao categoryDao();
    public abstract ItemDao itemDao();
    public abstract LedgerDao ledgerDao();
    public abstract UserDao userDao();
    /* 会员卡 */
    public abstract VipCardDao vipCardDao();
    // The return types are used as declared, whatever the getter names: vipCardRecordDao yields
    // VipCardDao2 and xcCategoryDao yields CategoryHolder.
    public abstract VipCardDao2 vipCardRecordDao();
    public abstract CategoryHolder xcCategoryDao();
}
