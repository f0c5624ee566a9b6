package com.zenvotec.papercopy.data

import androidx.room.InvalidationTracker
import androidx.room.RoomDatabase
import androidx.room.RoomOpenDelegate
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.room.util.dropFtsSyncTriggers
import androidx.room.util.TableInfo
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL
import com.zenvotec.papercopy.data.dao.ImageStateDao
import com.zenvotec.papercopy.data.dao.ImageStateDao_Impl
import com.zenvotec.papercopy.data.dao.MyPurchaseDao
import com.zenvotec.papercopy.data.dao.MyPurchaseDao_Impl
import javax.`annotation`.processing.Generated
import kotlin.reflect.KClass

@Generated(
    value = ["androidx.room.RoomProcessor"],
)
@Suppress(names = ["UNCHECKED_CAST", "DEPRECATION", "REDUNDANT_PROJECTION", "REMOVAL"])
public class PapercopyDatabase_Impl : PapercopyDatabase() {
  private val _imageStateDao: Lazy<ImageStateDao> = lazy {
    ImageStateDao_Impl(this)
  }

  private val _myPurchaseDao: Lazy<MyPurchaseDao> = lazy {
    MyPurchaseDao_Impl(this)
  }

  protected override fun createOpenDelegate(): RoomOpenDelegate {
    val _openDelegate: RoomOpenDelegate = object : RoomOpenDelegate(17,
        "e606fc68201ebf83f744b50b00d3294a", "d1c1486a6832995a0bd6b9bf179d44e9") {
      public override fun createAllTables(connection: SQLiteConnection) {
        connection.execSQL("CREATE TABLE IF NOT EXISTS `image_state` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `photoUri` TEXT NOT NULL, `scale` REAL, `centerX` REAL, `centerY` REAL, `orientation` REAL, `isFlippedVertically` INTEGER NOT NULL, `isFlippedHorizontally` INTEGER NOT NULL, `isInvertedColors` INTEGER NOT NULL, `isWhiteToTransparent` INTEGER NOT NULL, `sharpEdges` REAL, `edgesFilterIntensity` REAL, `backgroundColor` INTEGER, `filterColor` INTEGER, `aiPhotoUri` TEXT, `aiActionCode` TEXT, `aiSteps` TEXT, `lastModified` INTEGER NOT NULL)")
        connection.execSQL("CREATE INDEX IF NOT EXISTS `index_image_state_photoUri` ON `image_state` (`photoUri`)")
        connection.execSQL("CREATE TABLE IF NOT EXISTS `my_purchase` (`purchaseToken` TEXT NOT NULL, `orderId` TEXT, `packageName` TEXT NOT NULL, `purchaseTime` INTEGER NOT NULL, `product` TEXT NOT NULL, `basePlan` TEXT, `acknowledged` INTEGER NOT NULL, `autoRenewing` INTEGER NOT NULL, `userId` TEXT, `isSubscription` INTEGER NOT NULL, `expireAt` INTEGER, `status` TEXT, `obsolete` INTEGER NOT NULL, `creditsAssigned` INTEGER NOT NULL, PRIMARY KEY(`purchaseToken`))")
        connection.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
        connection.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'e606fc68201ebf83f744b50b00d3294a')")
      }

      public override fun dropAllTables(connection: SQLiteConnection) {
        connection.execSQL("DROP TABLE IF EXISTS `image_state`")
        connection.execSQL("DROP TABLE IF EXISTS `my_purchase`")
      }

      public override fun onCreate(connection: SQLiteConnection) {
      }

      public override fun onOpen(connection: SQLiteConnection) {
        internalInitInvalidationTracker(connection)
      }

      public override fun onPreMigrate(connection: SQLiteConnection) {
        dropFtsSyncTriggers(connection)
      }

      public override fun onPostMigrate(connection: SQLiteConnection) {
      }

      public override fun onValidateSchema(connection: SQLiteConnection):
          RoomOpenDelegate.ValidationResult {
        val _columnsImageState: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsImageState.put("id", TableInfo.Column("id", "INTEGER", true, 1, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsImageState.put("photoUri", TableInfo.Column("photoUri", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsImageState.put("scale", TableInfo.Column("scale", "REAL", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsImageState.put("centerX", TableInfo.Column("centerX", "REAL", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsImageState.put("centerY", TableInfo.Column("centerY", "REAL", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsImageState.put("orientation", TableInfo.Column("orientation", "REAL", false, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsImageState.put("isFlippedVertically",
            TableInfo.Column("isFlippedVertically", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsImageState.put("isFlippedHorizontally",
            TableInfo.Column("isFlippedHorizontally", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsImageState.put("isInvertedColors",
            TableInfo.Column("isInvertedColors", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsImageState.put("isWhiteToTransparent",
            TableInfo.Column("isWhiteToTransparent", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsImageState.put("sharpEdges", TableInfo.Column("sharpEdges", "REAL", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsImageState.put("edgesFilterIntensity",
            TableInfo.Column("edgesFilterIntensity", "REAL", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsImageState.put("backgroundColor",
            TableInfo.Column("backgroundColor", "INTEGER", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsImageState.put("filterColor", TableInfo.Column("filterColor", "INTEGER", false, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsImageState.put("aiPhotoUri", TableInfo.Column("aiPhotoUri", "TEXT", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsImageState.put("aiActionCode",
            TableInfo.Column("aiActionCode", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsImageState.put("aiSteps", TableInfo.Column("aiSteps", "TEXT", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsImageState.put("lastModified", TableInfo.Column("lastModified", "INTEGER", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysImageState: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesImageState: MutableSet<TableInfo.Index> = mutableSetOf()
        _indicesImageState.add(TableInfo.Index("index_image_state_photoUri", false,
            listOf("photoUri"), listOf("ASC")))
        val _infoImageState: TableInfo = TableInfo("image_state", _columnsImageState,
            _foreignKeysImageState, _indicesImageState)
        val _existingImageState: TableInfo = TableInfo.read(connection, "image_state")
        if (!_infoImageState.equals(_existingImageState)) {
          return RoomOpenDelegate.ValidationResult(false, """
              |image_state(com.zenvotec.papercopy.data.entity.ImageState).
              | Expected:
              |${_infoImageState}
              | Found:
              |${_existingImageState}
              """.trimMargin())
        }
        val _columnsMyPurchase: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsMyPurchase.put("purchaseToken", TableInfo.Column("purchaseToken", "TEXT", true, 1,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsMyPurchase.put("orderId", TableInfo.Column("orderId", "TEXT", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsMyPurchase.put("packageName", TableInfo.Column("packageName", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsMyPurchase.put("purchaseTime", TableInfo.Column("purchaseTime", "INTEGER", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsMyPurchase.put("product", TableInfo.Column("product", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsMyPurchase.put("basePlan", TableInfo.Column("basePlan", "TEXT", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsMyPurchase.put("acknowledged", TableInfo.Column("acknowledged", "INTEGER", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsMyPurchase.put("autoRenewing", TableInfo.Column("autoRenewing", "INTEGER", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsMyPurchase.put("userId", TableInfo.Column("userId", "TEXT", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsMyPurchase.put("isSubscription", TableInfo.Column("isSubscription", "INTEGER", true,
            0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsMyPurchase.put("expireAt", TableInfo.Column("expireAt", "INTEGER", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsMyPurchase.put("status", TableInfo.Column("status", "TEXT", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsMyPurchase.put("obsolete", TableInfo.Column("obsolete", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsMyPurchase.put("creditsAssigned", TableInfo.Column("creditsAssigned", "INTEGER",
            true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysMyPurchase: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesMyPurchase: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoMyPurchase: TableInfo = TableInfo("my_purchase", _columnsMyPurchase,
            _foreignKeysMyPurchase, _indicesMyPurchase)
        val _existingMyPurchase: TableInfo = TableInfo.read(connection, "my_purchase")
        if (!_infoMyPurchase.equals(_existingMyPurchase)) {
          return RoomOpenDelegate.ValidationResult(false, """
              |my_purchase(com.zenvotec.papercopy.data.entity.MyPurchase).
              | Expected:
              |${_infoMyPurchase}
              | Found:
              |${_existingMyPurchase}
              """.trimMargin())
        }
        return RoomOpenDelegate.ValidationResult(true, null)
      }
    }
    return _openDelegate
  }

  protected override fun createInvalidationTracker(): InvalidationTracker {
    val _shadowTablesMap: MutableMap<String, String> = mutableMapOf()
    val _viewTables: MutableMap<String, Set<String>> = mutableMapOf()
    return InvalidationTracker(this, _shadowTablesMap, _viewTables, "image_state", "my_purchase")
  }

  public override fun clearAllTables() {
    super.performClear(false, "image_state", "my_purchase")
  }

  protected override fun getRequiredTypeConverterClasses(): Map<KClass<*>, List<KClass<*>>> {
    val _typeConvertersMap: MutableMap<KClass<*>, List<KClass<*>>> = mutableMapOf()
    _typeConvertersMap.put(ImageStateDao::class, ImageStateDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(MyPurchaseDao::class, MyPurchaseDao_Impl.getRequiredConverters())
    return _typeConvertersMap
  }

  public override fun getRequiredAutoMigrationSpecClasses(): Set<KClass<out AutoMigrationSpec>> {
    val _autoMigrationSpecsSet: MutableSet<KClass<out AutoMigrationSpec>> = mutableSetOf()
    return _autoMigrationSpecsSet
  }

  public override
      fun createAutoMigrations(autoMigrationSpecs: Map<KClass<out AutoMigrationSpec>, AutoMigrationSpec>):
      List<Migration> {
    val _autoMigrations: MutableList<Migration> = mutableListOf()
    return _autoMigrations
  }

  public override fun imageStateDao(): ImageStateDao = _imageStateDao.value

  public override fun myPurchaseDao(): MyPurchaseDao = _myPurchaseDao.value
}
