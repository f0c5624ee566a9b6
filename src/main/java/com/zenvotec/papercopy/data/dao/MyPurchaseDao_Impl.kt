/*
 * Stores purchase records in the SQLite table my_purchase and reads them back through Room,
 * implementing MyPurchaseDao. Writes go through one INSERT OR REPLACE adapter built in init, which
 * save runs inside a write transaction. Every read returns a Flow from createFlow that watches
 * my_purchase, so any change to that table, including a save from this class, makes each collected
 * flow run its query again and emit a fresh result. Each run prepares a statement, binds arguments
 * from index 1, finds the fourteen columns by name, turns rows into MyPurchase values and closes
 * the statement in a finally block. Adding an entity field means changing the insert text, the
 * bind order and every row reader together.
 */
package com.zenvotec.papercopy.data.dao

import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.coroutines.createFlow
import androidx.room.util.appendPlaceholders
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.SQLiteStatement
import com.zenvotec.papercopy.data.entity.MyPurchase
import kotlin.reflect.KClass
import kotlinx.coroutines.flow.Flow

/**
 * Keeps only two fields, both set once in init and read by every method, so its methods need no
 * particular call order and hold no per-call state between invocations. Connections are not stored
 * here: save and each flow run receive one from the database for the length of that block.
 */
@Suppress("ConvertJavaStaticMethodToKotlinCompanionObjectMember", "ConvertJavaStaticMethodToKotlinCompanionObjectMember")
class MyPurchaseDao_Impl(
    __db: RoomDatabase,
) : MyPurchaseDao {
    /**
     * Database handle from the constructor. save uses it to run its transaction, and each read
     * passes it to createFlow, which uses it both to run the query and to watch my_purchase for
     * changes.
     */
    private val __db: RoomDatabase

    /**
     * Insert helper shared by every save call. Its query text and its bind method together define
     * how one MyPurchase becomes one row, so the two must list the fields in the same order.
     */
    private val __insertAdapterOfMyPurchase: EntityInsertAdapter<MyPurchase>

    /**
     * Runs once per instance, before any method can be called, so neither field is ever seen
     * unset.
     */
    init {
        this.__db = __db
        this.__insertAdapterOfMyPurchase =
            object : EntityInsertAdapter<MyPurchase>() {
                // OR REPLACE means a save never fails on a key clash: if the new row would break a
                // primary key or unique constraint, SQLite deletes the clashing row and inserts
                // the new one, overwriting all fourteen columns. The fourteen question marks are
                // numbered 1 to 14 from left to right and line up with the column list, so the
                // bind indexes below follow that order.
                override fun createQuery(): String =
                    "INSERT OR REPLACE INTO `my_purchase` (`purchaseToken`,`orderId`,`packageName`,`purchaseTime`,`product`,`basePlan`,`acknowledged`,`autoRenewing`,`userId`,`isSubscription`,`expireAt`,`status`,`obsolete`,`creditsAssigned`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?)"

                // Fills placeholders 1 to 14 in exactly the order of the column list above. SQLite
                // matches values by position, not by name, so swapping two indexes of the same
                // type, for example 2 and 6, would compile and run but store orderId in basePlan
                // and basePlan in orderId.
                override fun bind(
                    statement: SQLiteStatement,
                    entity: MyPurchase,
                ) {
                    // purchaseToken at 1, packageName at 3 and product at 5 have non-null Kotlin
                    // types, so they are bound as text with no null test. The nullable fields that
                    // follow bind SQL NULL when absent, so a missing value is stored as NULL and
                    // not as text.
                    statement.bindText(1, entity.purchaseToken)
                    // Copying the property into a local lets the compiler smart-cast it to String
                    // for the bindText call in the else branch.
                    val _tmpOrderId: String? = entity.orderId
                    if (_tmpOrderId == null) {
                        statement.bindNull(2)
                    } else {
                        statement.bindText(2, _tmpOrderId)
                    }
                    statement.bindText(3, entity.packageName)
                    // purchaseTime is bound as a 64-bit integer. Every list query and getLast
                    // sorts on this column in descending order, so it alone decides which rows
                    // come first.
                    statement.bindLong(4, entity.purchaseTime)
                    statement.bindText(5, entity.product)
                    val _tmpBasePlan: String? = entity.basePlan
                    if (_tmpBasePlan == null) {
                        statement.bindNull(6)
                    } else {
                        statement.bindText(6, _tmpBasePlan)
                    }
                    // SQLite has no boolean type. true is stored as 1 and false as 0, and the
                    // readers turn any non-zero value back into true.
                    val _tmp: Int = if (entity.acknowledged) 1 else 0
                    statement.bindLong(7, _tmp.toLong())
                    val _tmp_1: Int = if (entity.autoRenewing) 1 else 0
                    statement.bindLong(8, _tmp_1.toLong())
                    // userId may be stored as NULL. None of the queries in this class filter on
                    // it, so rows with any userId, or with none, come back together.
                    val _tmpUserId: String? = entity.userId
                    if (_tmpUserId == null) {
                        statement.bindNull(9)
                    } else {
                        statement.bindText(9, _tmpUserId)
                    }
                    // isSubscription is stored as the same 0 or 1 that the subscription queries
                    // test with isSubscription = 1, so only rows saved with true match those
                    // queries.
                    val _tmp_2: Int = if (entity.isSubscription) 1 else 0
                    statement.bindLong(10, _tmp_2.toLong())
                    // expireAt is bound as an integer when present. A NULL here keeps the row out
                    // of every query that tests expireAt > ?, because a comparison with NULL is
                    // never true in SQL.
                    val _tmpExpireAt: Long? = entity.expireAt
                    if (_tmpExpireAt == null) {
                        statement.bindNull(11)
                    } else {
                        statement.bindLong(11, _tmpExpireAt)
                    }
                    // A NULL status never satisfies status = ?, so such a row is never returned by
                    // getActiveSubscriptions, whatever status string is passed.
                    val _tmpStatus: String? = entity.status
                    if (_tmpStatus == null) {
                        statement.bindNull(12)
                    } else {
                        statement.bindText(12, _tmpStatus)
                    }
                    // getActive and getSubscriptionsByProduct keep only rows whose stored obsolete
                    // value is 0. Saving a purchase again with obsolete set to true therefore
                    // hides it from those two flows but not from the others.
                    val _tmp_3: Int = if (entity.obsolete) 1 else 0
                    statement.bindLong(13, _tmp_3.toLong())
                    // creditsAssigned is written like the other booleans. No query here filters on
                    // it, so it only returns to callers inside the mapped entity.
                    val _tmp_4: Int = if (entity.creditsAssigned) 1 else 0
                    statement.bindLong(14, _tmp_4.toLong())
                }
            }
    }

    /**
     * Runs the insert on a writable connection inside a transaction (read-only false,
     * in-transaction true) and suspends the caller until it finishes. The returned Long is the
     * SQLite rowid of the inserted row; when OR REPLACE removed a clashing row, the new row's
     * rowid need not equal the old one. If the insert throws, the exception reaches the caller and
     * nothing is committed. A committed write marks my_purchase as changed, which makes every
     * collected flow from this class run its query again.
     */
    override suspend fun save(model: MyPurchase): Long =
        performSuspending(__db, false, true) { _connection: SQLiteConnection ->
            __insertAdapterOfMyPurchase.insertAndReturnId(_connection, model)
        }

    /**
     * Emits the row whose purchaseToken equals the argument, or null when there is none. The query
     * runs again after any change to my_purchase, including changes to other rows, so a collector
     * is told again whenever the table changes, not only when this row does.
     */
    override fun getByPurchaseToken(purchaseToken: String): Flow<MyPurchase?> {
        // LIMIT 1 stops after the first match. There is no ORDER BY, so if several rows shared a
        // token, the query would not fix which one is returned.
        val _sql: String = "SELECT * FROM my_purchase WHERE purchaseToken = ? LIMIT 1"
        // The false argument means the read is not wrapped in a transaction. The array names the
        // only table whose changes trigger another run. The lambda runs once per emission on the
        // connection Room supplies, so the statement is prepared, used and closed within each run.
        return createFlow(__db, false, arrayOf("my_purchase")) { _connection: SQLiteConnection ->
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                // Bind indexes start at 1, and the token fills the single question mark.
                var _argIndex: Int = 1
                _stmt.bindText(_argIndex, purchaseToken)
                // Each column index is found by name once, before any row is read, so the per-row
                // reads use fixed positions. getColumnIndexOrThrow throws when a name is missing
                // from the result, so a table whose columns no longer match these names shows up
                // as an exception in the flow rather than as wrong data.
                val _columnIndexOfPurchaseToken: Int = getColumnIndexOrThrow(_stmt, "purchaseToken")
                val _columnIndexOfOrderId: Int = getColumnIndexOrThrow(_stmt, "orderId")
                val _columnIndexOfPackageName: Int = getColumnIndexOrThrow(_stmt, "packageName")
                val _columnIndexOfPurchaseTime: Int = getColumnIndexOrThrow(_stmt, "purchaseTime")
                val _columnIndexOfProduct: Int = getColumnIndexOrThrow(_stmt, "product")
                val _columnIndexOfBasePlan: Int = getColumnIndexOrThrow(_stmt, "basePlan")
                val _columnIndexOfAcknowledged: Int = getColumnIndexOrThrow(_stmt, "acknowledged")
                val _columnIndexOfAutoRenewing: Int = getColumnIndexOrThrow(_stmt, "autoRenewing")
                val _columnIndexOfUserId: Int = getColumnIndexOrThrow(_stmt, "userId")
                val _columnIndexOfIsSubscription: Int = getColumnIndexOrThrow(_stmt, "isSubscription")
                val _columnIndexOfExpireAt: Int = getColumnIndexOrThrow(_stmt, "expireAt")
                val _columnIndexOfStatus: Int = getColumnIndexOrThrow(_stmt, "status")
                val _columnIndexOfObsolete: Int = getColumnIndexOrThrow(_stmt, "obsolete")
                val _columnIndexOfCreditsAssigned: Int = getColumnIndexOrThrow(_stmt, "creditsAssigned")
                val _result: MyPurchase?
                if (_stmt.step()) {
                    val _tmpPurchaseToken: String
                    // This value always equals the purchaseToken argument, because the WHERE
                    // clause selected the row by that column.
                    _tmpPurchaseToken = _stmt.getText(_columnIndexOfPurchaseToken)
                    val _tmpOrderId: String?
                    if (_stmt.isNull(_columnIndexOfOrderId)) {
                        _tmpOrderId = null
                    } else {
                        _tmpOrderId = _stmt.getText(_columnIndexOfOrderId)
                    }
                    val _tmpPackageName: String
                    // packageName and product are read without a null test, matching their
                    // non-null types and the direct binds used when saving.
                    _tmpPackageName = _stmt.getText(_columnIndexOfPackageName)
                    val _tmpPurchaseTime: Long
                    // purchaseTime comes back as the same Long that bindLong stored.
                    _tmpPurchaseTime = _stmt.getLong(_columnIndexOfPurchaseTime)
                    val _tmpProduct: String
                    _tmpProduct = _stmt.getText(_columnIndexOfProduct)
                    val _tmpBasePlan: String?
                    if (_stmt.isNull(_columnIndexOfBasePlan)) {
                        _tmpBasePlan = null
                    } else {
                        _tmpBasePlan = _stmt.getText(_columnIndexOfBasePlan)
                    }
                    val _tmpAcknowledged: Boolean
                    val _tmp: Int
                    // The integer is compared with 0: a stored 1 gives true, 0 gives false, and
                    // any other non-zero value, such as 2, also gives true.
                    _tmp = _stmt.getLong(_columnIndexOfAcknowledged).toInt()
                    _tmpAcknowledged = _tmp != 0
                    val _tmpAutoRenewing: Boolean
                    val _tmp_1: Int
                    _tmp_1 = _stmt.getLong(_columnIndexOfAutoRenewing).toInt()
                    _tmpAutoRenewing = _tmp_1 != 0
                    val _tmpUserId: String?
                    if (_stmt.isNull(_columnIndexOfUserId)) {
                        _tmpUserId = null
                    } else {
                        _tmpUserId = _stmt.getText(_columnIndexOfUserId)
                    }
                    val _tmpIsSubscription: Boolean
                    val _tmp_2: Int
                    _tmp_2 = _stmt.getLong(_columnIndexOfIsSubscription).toInt()
                    _tmpIsSubscription = _tmp_2 != 0
                    val _tmpExpireAt: Long?
                    if (_stmt.isNull(_columnIndexOfExpireAt)) {
                        _tmpExpireAt = null
                    } else {
                        _tmpExpireAt = _stmt.getLong(_columnIndexOfExpireAt)
                    }
                    val _tmpStatus: String?
                    if (_stmt.isNull(_columnIndexOfStatus)) {
                        _tmpStatus = null
                    } else {
                        _tmpStatus = _stmt.getText(_columnIndexOfStatus)
                    }
                    val _tmpObsolete: Boolean
                    val _tmp_3: Int
                    _tmp_3 = _stmt.getLong(_columnIndexOfObsolete).toInt()
                    _tmpObsolete = _tmp_3 != 0
                    val _tmpCreditsAssigned: Boolean
                    val _tmp_4: Int
                    _tmp_4 = _stmt.getLong(_columnIndexOfCreditsAssigned).toInt()
                    _tmpCreditsAssigned = _tmp_4 != 0
                    // The constructor arguments are positional and must follow MyPurchase's
                    // parameter order. Swapping two arguments of the same type, such as orderId
                    // and basePlan, or two of the booleans, would compile and mix up fields
                    // silently.
                    _result =
                        MyPurchase(
                            _tmpPurchaseToken,
                            _tmpOrderId,
                            _tmpPackageName,
                            _tmpPurchaseTime,
                            _tmpProduct,
                            _tmpBasePlan,
                            _tmpAcknowledged,
                            _tmpAutoRenewing,
                            _tmpUserId,
                            _tmpIsSubscription,
                            _tmpExpireAt,
                            _tmpStatus,
                            _tmpObsolete,
                            _tmpCreditsAssigned,
                        )
                } else {
                    _result = null
                }
                // The lambda's last expression is the value the flow emits for this run.
                _result
            } finally {
                // Closing in finally releases the statement even when a bind, a column lookup or
                // the row mapping throws, so a failed run still closes it.
                _stmt.close()
            }
        }
    }

    /**
     * Emits subscription rows that are still valid after timestamp and carry exactly the given
     * status, newest purchase first. With timestamp 1000 and status "A", a row with isSubscription
     * 1, expireAt 1500 and status "A" is included. Rows with expireAt 1000 (not strictly greater),
     * expireAt NULL or status "B" are left out. timestamp is compared with stored values as is, so
     * it must use the same units as expireAt.
     */
    override fun getActiveSubscriptions(
        timestamp: Long,
        status: String,
    ): Flow<List<MyPurchase>> {
        // ORDER BY PurchaseTime refers to the purchaseTime column because SQLite compares column
        // names without regard to case. DESC puts the largest purchaseTime first and leaves the
        // order of equal times unspecified.
        val _sql: String = "SELECT * FROM my_purchase WHERE isSubscription = 1 AND expireAt > ? AND status = ? ORDER BY PurchaseTime DESC"
        return createFlow(__db, false, arrayOf("my_purchase")) { _connection: SQLiteConnection ->
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                // timestamp goes to index 1 and status to index 2, matching the left-to-right
                // order of the two question marks. Reordering the WHERE clause would require
                // swapping these binds.
                var _argIndex: Int = 1
                _stmt.bindLong(_argIndex, timestamp)
                _argIndex = 2
                _stmt.bindText(_argIndex, status)
                // Columns can be looked up right after binding, before any step, because the
                // result's column names are known as soon as the statement is prepared.
                val _columnIndexOfPurchaseToken: Int = getColumnIndexOrThrow(_stmt, "purchaseToken")
                val _columnIndexOfOrderId: Int = getColumnIndexOrThrow(_stmt, "orderId")
                val _columnIndexOfPackageName: Int = getColumnIndexOrThrow(_stmt, "packageName")
                val _columnIndexOfPurchaseTime: Int = getColumnIndexOrThrow(_stmt, "purchaseTime")
                val _columnIndexOfProduct: Int = getColumnIndexOrThrow(_stmt, "product")
                val _columnIndexOfBasePlan: Int = getColumnIndexOrThrow(_stmt, "basePlan")
                val _columnIndexOfAcknowledged: Int = getColumnIndexOrThrow(_stmt, "acknowledged")
                val _columnIndexOfAutoRenewing: Int = getColumnIndexOrThrow(_stmt, "autoRenewing")
                val _columnIndexOfUserId: Int = getColumnIndexOrThrow(_stmt, "userId")
                val _columnIndexOfIsSubscription: Int = getColumnIndexOrThrow(_stmt, "isSubscription")
                val _columnIndexOfExpireAt: Int = getColumnIndexOrThrow(_stmt, "expireAt")
                val _columnIndexOfStatus: Int = getColumnIndexOrThrow(_stmt, "status")
                val _columnIndexOfObsolete: Int = getColumnIndexOrThrow(_stmt, "obsolete")
                val _columnIndexOfCreditsAssigned: Int = getColumnIndexOrThrow(_stmt, "creditsAssigned")
                // The list starts empty, so when nothing matches the flow emits an empty list, not
                // null.
                val _result: MutableList<MyPurchase> = mutableListOf()
                // Each step moves to the next row until it returns false after the last one. Each
                // row becomes a new MyPurchase added in the order SQLite returns them, so the
                // descending purchaseTime order is kept.
                while (_stmt.step()) {
                    val _item: MyPurchase
                    val _tmpPurchaseToken: String
                    _tmpPurchaseToken = _stmt.getText(_columnIndexOfPurchaseToken)
                    val _tmpOrderId: String?
                    if (_stmt.isNull(_columnIndexOfOrderId)) {
                        _tmpOrderId = null
                    } else {
                        _tmpOrderId = _stmt.getText(_columnIndexOfOrderId)
                    }
                    val _tmpPackageName: String
                    _tmpPackageName = _stmt.getText(_columnIndexOfPackageName)
                    val _tmpPurchaseTime: Long
                    _tmpPurchaseTime = _stmt.getLong(_columnIndexOfPurchaseTime)
                    val _tmpProduct: String
                    _tmpProduct = _stmt.getText(_columnIndexOfProduct)
                    val _tmpBasePlan: String?
                    if (_stmt.isNull(_columnIndexOfBasePlan)) {
                        _tmpBasePlan = null
                    } else {
                        _tmpBasePlan = _stmt.getText(_columnIndexOfBasePlan)
                    }
                    val _tmpAcknowledged: Boolean
                    val _tmp: Int
                    _tmp = _stmt.getLong(_columnIndexOfAcknowledged).toInt()
                    _tmpAcknowledged = _tmp != 0
                    val _tmpAutoRenewing: Boolean
                    val _tmp_1: Int
                    _tmp_1 = _stmt.getLong(_columnIndexOfAutoRenewing).toInt()
                    _tmpAutoRenewing = _tmp_1 != 0
                    val _tmpUserId: String?
                    if (_stmt.isNull(_columnIndexOfUserId)) {
                        _tmpUserId = null
                    } else {
                        _tmpUserId = _stmt.getText(_columnIndexOfUserId)
                    }
                    val _tmpIsSubscription: Boolean
                    val _tmp_2: Int
                    _tmp_2 = _stmt.getLong(_columnIndexOfIsSubscription).toInt()
                    _tmpIsSubscription = _tmp_2 != 0
                    val _tmpExpireAt: Long?
                    if (_stmt.isNull(_columnIndexOfExpireAt)) {
                        // The WHERE clause rejects rows whose expireAt is NULL, so in this
                        // method's results this value is never null and is always greater than
                        // timestamp.
                        _tmpExpireAt = null
                    } else {
                        _tmpExpireAt = _stmt.getLong(_columnIndexOfExpireAt)
                    }
                    val _tmpStatus: String?
                    if (_stmt.isNull(_columnIndexOfStatus)) {
                        _tmpStatus = null
                    } else {
                        // Because of status = ?, every row reaching this point holds exactly the
                        // status argument.
                        _tmpStatus = _stmt.getText(_columnIndexOfStatus)
                    }
                    val _tmpObsolete: Boolean
                    val _tmp_3: Int
                    _tmp_3 = _stmt.getLong(_columnIndexOfObsolete).toInt()
                    _tmpObsolete = _tmp_3 != 0
                    val _tmpCreditsAssigned: Boolean
                    val _tmp_4: Int
                    _tmp_4 = _stmt.getLong(_columnIndexOfCreditsAssigned).toInt()
                    _tmpCreditsAssigned = _tmp_4 != 0
                    _item =
                        MyPurchase(
                            _tmpPurchaseToken,
                            _tmpOrderId,
                            _tmpPackageName,
                            _tmpPurchaseTime,
                            _tmpProduct,
                            _tmpBasePlan,
                            _tmpAcknowledged,
                            _tmpAutoRenewing,
                            _tmpUserId,
                            _tmpIsSubscription,
                            _tmpExpireAt,
                            _tmpStatus,
                            _tmpObsolete,
                            _tmpCreditsAssigned,
                        )
                    _result.add(_item)
                }
                // A new list is built on every run, so a list already emitted does not change when
                // a later run reads the table.
                _result
            } finally {
                _stmt.close()
            }
        }
    }

    /**
     * Emits every row whose obsolete flag is stored as 0, newest purchase first, whether or not it
     * is a subscription and whether or not expireAt has passed. Only the stored flag decides.
     */
    override fun getActive(): Flow<List<MyPurchase>> {
        val _sql: String = "SELECT * FROM my_purchase WHERE obsolete = 0 ORDER BY PurchaseTime DESC"
        return createFlow(__db, false, arrayOf("my_purchase")) { _connection: SQLiteConnection ->
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                // This query has no question marks, so nothing is bound before the columns are
                // looked up.
                val _columnIndexOfPurchaseToken: Int = getColumnIndexOrThrow(_stmt, "purchaseToken")
                val _columnIndexOfOrderId: Int = getColumnIndexOrThrow(_stmt, "orderId")
                val _columnIndexOfPackageName: Int = getColumnIndexOrThrow(_stmt, "packageName")
                val _columnIndexOfPurchaseTime: Int = getColumnIndexOrThrow(_stmt, "purchaseTime")
                val _columnIndexOfProduct: Int = getColumnIndexOrThrow(_stmt, "product")
                val _columnIndexOfBasePlan: Int = getColumnIndexOrThrow(_stmt, "basePlan")
                val _columnIndexOfAcknowledged: Int = getColumnIndexOrThrow(_stmt, "acknowledged")
                val _columnIndexOfAutoRenewing: Int = getColumnIndexOrThrow(_stmt, "autoRenewing")
                val _columnIndexOfUserId: Int = getColumnIndexOrThrow(_stmt, "userId")
                val _columnIndexOfIsSubscription: Int = getColumnIndexOrThrow(_stmt, "isSubscription")
                val _columnIndexOfExpireAt: Int = getColumnIndexOrThrow(_stmt, "expireAt")
                val _columnIndexOfStatus: Int = getColumnIndexOrThrow(_stmt, "status")
                val _columnIndexOfObsolete: Int = getColumnIndexOrThrow(_stmt, "obsolete")
                val _columnIndexOfCreditsAssigned: Int = getColumnIndexOrThrow(_stmt, "creditsAssigned")
                val _result: MutableList<MyPurchase> = mutableListOf()
                while (_stmt.step()) {
                    val _item: MyPurchase
                    val _tmpPurchaseToken: String
                    _tmpPurchaseToken = _stmt.getText(_columnIndexOfPurchaseToken)
                    val _tmpOrderId: String?
                    if (_stmt.isNull(_columnIndexOfOrderId)) {
                        _tmpOrderId = null
                    } else {
                        _tmpOrderId = _stmt.getText(_columnIndexOfOrderId)
                    }
                    val _tmpPackageName: String
                    _tmpPackageName = _stmt.getText(_columnIndexOfPackageName)
                    val _tmpPurchaseTime: Long
                    _tmpPurchaseTime = _stmt.getLong(_columnIndexOfPurchaseTime)
                    val _tmpProduct: String
                    _tmpProduct = _stmt.getText(_columnIndexOfProduct)
                    val _tmpBasePlan: String?
                    if (_stmt.isNull(_columnIndexOfBasePlan)) {
                        _tmpBasePlan = null
                    } else {
                        _tmpBasePlan = _stmt.getText(_columnIndexOfBasePlan)
                    }
                    val _tmpAcknowledged: Boolean
                    val _tmp: Int
                    _tmp = _stmt.getLong(_columnIndexOfAcknowledged).toInt()
                    _tmpAcknowledged = _tmp != 0
                    val _tmpAutoRenewing: Boolean
                    val _tmp_1: Int
                    _tmp_1 = _stmt.getLong(_columnIndexOfAutoRenewing).toInt()
                    _tmpAutoRenewing = _tmp_1 != 0
                    val _tmpUserId: String?
                    if (_stmt.isNull(_columnIndexOfUserId)) {
                        _tmpUserId = null
                    } else {
                        _tmpUserId = _stmt.getText(_columnIndexOfUserId)
                    }
                    val _tmpIsSubscription: Boolean
                    val _tmp_2: Int
                    _tmp_2 = _stmt.getLong(_columnIndexOfIsSubscription).toInt()
                    _tmpIsSubscription = _tmp_2 != 0
                    val _tmpExpireAt: Long?
                    if (_stmt.isNull(_columnIndexOfExpireAt)) {
                        _tmpExpireAt = null
                    } else {
                        _tmpExpireAt = _stmt.getLong(_columnIndexOfExpireAt)
                    }
                    val _tmpStatus: String?
                    if (_stmt.isNull(_columnIndexOfStatus)) {
                        _tmpStatus = null
                    } else {
                        _tmpStatus = _stmt.getText(_columnIndexOfStatus)
                    }
                    val _tmpObsolete: Boolean
                    val _tmp_3: Int
                    // The WHERE clause admits only rows storing 0 here, so every MyPurchase this
                    // method emits has obsolete set to false.
                    _tmp_3 = _stmt.getLong(_columnIndexOfObsolete).toInt()
                    _tmpObsolete = _tmp_3 != 0
                    val _tmpCreditsAssigned: Boolean
                    val _tmp_4: Int
                    _tmp_4 = _stmt.getLong(_columnIndexOfCreditsAssigned).toInt()
                    _tmpCreditsAssigned = _tmp_4 != 0
                    _item =
                        MyPurchase(
                            _tmpPurchaseToken,
                            _tmpOrderId,
                            _tmpPackageName,
                            _tmpPurchaseTime,
                            _tmpProduct,
                            _tmpBasePlan,
                            _tmpAcknowledged,
                            _tmpAutoRenewing,
                            _tmpUserId,
                            _tmpIsSubscription,
                            _tmpExpireAt,
                            _tmpStatus,
                            _tmpObsolete,
                            _tmpCreditsAssigned,
                        )
                    _result.add(_item)
                }
                _result
            } finally {
                _stmt.close()
            }
        }
    }

    /**
     * Emits the whole table, newest purchase first, with no filter. Each run reads and maps every
     * row, so the work per emission grows with the number of stored purchases.
     */
    override fun getAll(): Flow<List<MyPurchase>> {
        // With no WHERE clause, obsolete rows, expired subscriptions and one-time purchases all
        // appear in the result.
        val _sql: String = "SELECT * FROM my_purchase ORDER BY PurchaseTime DESC"
        return createFlow(__db, false, arrayOf("my_purchase")) { _connection: SQLiteConnection ->
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                val _columnIndexOfPurchaseToken: Int = getColumnIndexOrThrow(_stmt, "purchaseToken")
                val _columnIndexOfOrderId: Int = getColumnIndexOrThrow(_stmt, "orderId")
                val _columnIndexOfPackageName: Int = getColumnIndexOrThrow(_stmt, "packageName")
                val _columnIndexOfPurchaseTime: Int = getColumnIndexOrThrow(_stmt, "purchaseTime")
                val _columnIndexOfProduct: Int = getColumnIndexOrThrow(_stmt, "product")
                val _columnIndexOfBasePlan: Int = getColumnIndexOrThrow(_stmt, "basePlan")
                val _columnIndexOfAcknowledged: Int = getColumnIndexOrThrow(_stmt, "acknowledged")
                val _columnIndexOfAutoRenewing: Int = getColumnIndexOrThrow(_stmt, "autoRenewing")
                val _columnIndexOfUserId: Int = getColumnIndexOrThrow(_stmt, "userId")
                val _columnIndexOfIsSubscription: Int = getColumnIndexOrThrow(_stmt, "isSubscription")
                val _columnIndexOfExpireAt: Int = getColumnIndexOrThrow(_stmt, "expireAt")
                val _columnIndexOfStatus: Int = getColumnIndexOrThrow(_stmt, "status")
                val _columnIndexOfObsolete: Int = getColumnIndexOrThrow(_stmt, "obsolete")
                val _columnIndexOfCreditsAssigned: Int = getColumnIndexOrThrow(_stmt, "creditsAssigned")
                val _result: MutableList<MyPurchase> = mutableListOf()
                // Rows are added in descending purchaseTime order, so the first element is the
                // same row getLast would emit.
                while (_stmt.step()) {
                    val _item: MyPurchase
                    val _tmpPurchaseToken: String
                    _tmpPurchaseToken = _stmt.getText(_columnIndexOfPurchaseToken)
                    val _tmpOrderId: String?
                    if (_stmt.isNull(_columnIndexOfOrderId)) {
                        _tmpOrderId = null
                    } else {
                        _tmpOrderId = _stmt.getText(_columnIndexOfOrderId)
                    }
                    val _tmpPackageName: String
                    _tmpPackageName = _stmt.getText(_columnIndexOfPackageName)
                    val _tmpPurchaseTime: Long
                    _tmpPurchaseTime = _stmt.getLong(_columnIndexOfPurchaseTime)
                    val _tmpProduct: String
                    _tmpProduct = _stmt.getText(_columnIndexOfProduct)
                    val _tmpBasePlan: String?
                    if (_stmt.isNull(_columnIndexOfBasePlan)) {
                        _tmpBasePlan = null
                    } else {
                        _tmpBasePlan = _stmt.getText(_columnIndexOfBasePlan)
                    }
                    val _tmpAcknowledged: Boolean
                    val _tmp: Int
                    _tmp = _stmt.getLong(_columnIndexOfAcknowledged).toInt()
                    _tmpAcknowledged = _tmp != 0
                    val _tmpAutoRenewing: Boolean
                    val _tmp_1: Int
                    _tmp_1 = _stmt.getLong(_columnIndexOfAutoRenewing).toInt()
                    _tmpAutoRenewing = _tmp_1 != 0
                    val _tmpUserId: String?
                    if (_stmt.isNull(_columnIndexOfUserId)) {
                        _tmpUserId = null
                    } else {
                        _tmpUserId = _stmt.getText(_columnIndexOfUserId)
                    }
                    val _tmpIsSubscription: Boolean
                    val _tmp_2: Int
                    _tmp_2 = _stmt.getLong(_columnIndexOfIsSubscription).toInt()
                    _tmpIsSubscription = _tmp_2 != 0
                    val _tmpExpireAt: Long?
                    if (_stmt.isNull(_columnIndexOfExpireAt)) {
                        _tmpExpireAt = null
                    } else {
                        _tmpExpireAt = _stmt.getLong(_columnIndexOfExpireAt)
                    }
                    val _tmpStatus: String?
                    if (_stmt.isNull(_columnIndexOfStatus)) {
                        _tmpStatus = null
                    } else {
                        _tmpStatus = _stmt.getText(_columnIndexOfStatus)
                    }
                    val _tmpObsolete: Boolean
                    val _tmp_3: Int
                    _tmp_3 = _stmt.getLong(_columnIndexOfObsolete).toInt()
                    _tmpObsolete = _tmp_3 != 0
                    val _tmpCreditsAssigned: Boolean
                    val _tmp_4: Int
                    _tmp_4 = _stmt.getLong(_columnIndexOfCreditsAssigned).toInt()
                    _tmpCreditsAssigned = _tmp_4 != 0
                    _item =
                        MyPurchase(
                            _tmpPurchaseToken,
                            _tmpOrderId,
                            _tmpPackageName,
                            _tmpPurchaseTime,
                            _tmpProduct,
                            _tmpBasePlan,
                            _tmpAcknowledged,
                            _tmpAutoRenewing,
                            _tmpUserId,
                            _tmpIsSubscription,
                            _tmpExpireAt,
                            _tmpStatus,
                            _tmpObsolete,
                            _tmpCreditsAssigned,
                        )
                    _result.add(_item)
                }
                _result
            } finally {
                _stmt.close()
            }
        }
    }

    /**
     * Emits every row flagged as a subscription, newest first. Unlike getActiveSubscriptions and
     * getSubscriptionsByProduct, it keeps obsolete and expired rows as well.
     */
    override fun getAllSubscriptions(): Flow<List<MyPurchase>> {
        // isSubscription = 1 matches exactly the 1 that bind writes for true.
        val _sql: String = "SELECT * FROM my_purchase WHERE isSubscription = 1 ORDER BY PurchaseTime DESC"
        return createFlow(__db, false, arrayOf("my_purchase")) { _connection: SQLiteConnection ->
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                val _columnIndexOfPurchaseToken: Int = getColumnIndexOrThrow(_stmt, "purchaseToken")
                val _columnIndexOfOrderId: Int = getColumnIndexOrThrow(_stmt, "orderId")
                val _columnIndexOfPackageName: Int = getColumnIndexOrThrow(_stmt, "packageName")
                val _columnIndexOfPurchaseTime: Int = getColumnIndexOrThrow(_stmt, "purchaseTime")
                val _columnIndexOfProduct: Int = getColumnIndexOrThrow(_stmt, "product")
                val _columnIndexOfBasePlan: Int = getColumnIndexOrThrow(_stmt, "basePlan")
                val _columnIndexOfAcknowledged: Int = getColumnIndexOrThrow(_stmt, "acknowledged")
                val _columnIndexOfAutoRenewing: Int = getColumnIndexOrThrow(_stmt, "autoRenewing")
                val _columnIndexOfUserId: Int = getColumnIndexOrThrow(_stmt, "userId")
                val _columnIndexOfIsSubscription: Int = getColumnIndexOrThrow(_stmt, "isSubscription")
                val _columnIndexOfExpireAt: Int = getColumnIndexOrThrow(_stmt, "expireAt")
                val _columnIndexOfStatus: Int = getColumnIndexOrThrow(_stmt, "status")
                val _columnIndexOfObsolete: Int = getColumnIndexOrThrow(_stmt, "obsolete")
                val _columnIndexOfCreditsAssigned: Int = getColumnIndexOrThrow(_stmt, "creditsAssigned")
                val _result: MutableList<MyPurchase> = mutableListOf()
                while (_stmt.step()) {
                    val _item: MyPurchase
                    val _tmpPurchaseToken: String
                    _tmpPurchaseToken = _stmt.getText(_columnIndexOfPurchaseToken)
                    val _tmpOrderId: String?
                    if (_stmt.isNull(_columnIndexOfOrderId)) {
                        _tmpOrderId = null
                    } else {
                        _tmpOrderId = _stmt.getText(_columnIndexOfOrderId)
                    }
                    val _tmpPackageName: String
                    _tmpPackageName = _stmt.getText(_columnIndexOfPackageName)
                    val _tmpPurchaseTime: Long
                    _tmpPurchaseTime = _stmt.getLong(_columnIndexOfPurchaseTime)
                    val _tmpProduct: String
                    _tmpProduct = _stmt.getText(_columnIndexOfProduct)
                    val _tmpBasePlan: String?
                    if (_stmt.isNull(_columnIndexOfBasePlan)) {
                        _tmpBasePlan = null
                    } else {
                        _tmpBasePlan = _stmt.getText(_columnIndexOfBasePlan)
                    }
                    val _tmpAcknowledged: Boolean
                    val _tmp: Int
                    _tmp = _stmt.getLong(_columnIndexOfAcknowledged).toInt()
                    _tmpAcknowledged = _tmp != 0
                    val _tmpAutoRenewing: Boolean
                    val _tmp_1: Int
                    _tmp_1 = _stmt.getLong(_columnIndexOfAutoRenewing).toInt()
                    _tmpAutoRenewing = _tmp_1 != 0
                    val _tmpUserId: String?
                    if (_stmt.isNull(_columnIndexOfUserId)) {
                        _tmpUserId = null
                    } else {
                        _tmpUserId = _stmt.getText(_columnIndexOfUserId)
                    }
                    val _tmpIsSubscription: Boolean
                    val _tmp_2: Int
                    // The WHERE clause admits only rows storing 1 here, so every MyPurchase
                    // emitted by this method has isSubscription set to true.
                    _tmp_2 = _stmt.getLong(_columnIndexOfIsSubscription).toInt()
                    _tmpIsSubscription = _tmp_2 != 0
                    val _tmpExpireAt: Long?
                    if (_stmt.isNull(_columnIndexOfExpireAt)) {
                        _tmpExpireAt = null
                    } else {
                        _tmpExpireAt = _stmt.getLong(_columnIndexOfExpireAt)
                    }
                    val _tmpStatus: String?
                    if (_stmt.isNull(_columnIndexOfStatus)) {
                        _tmpStatus = null
                    } else {
                        _tmpStatus = _stmt.getText(_columnIndexOfStatus)
                    }
                    val _tmpObsolete: Boolean
                    val _tmp_3: Int
                    _tmp_3 = _stmt.getLong(_columnIndexOfObsolete).toInt()
                    _tmpObsolete = _tmp_3 != 0
                    val _tmpCreditsAssigned: Boolean
                    val _tmp_4: Int
                    _tmp_4 = _stmt.getLong(_columnIndexOfCreditsAssigned).toInt()
                    _tmpCreditsAssigned = _tmp_4 != 0
                    _item =
                        MyPurchase(
                            _tmpPurchaseToken,
                            _tmpOrderId,
                            _tmpPackageName,
                            _tmpPurchaseTime,
                            _tmpProduct,
                            _tmpBasePlan,
                            _tmpAcknowledged,
                            _tmpAutoRenewing,
                            _tmpUserId,
                            _tmpIsSubscription,
                            _tmpExpireAt,
                            _tmpStatus,
                            _tmpObsolete,
                            _tmpCreditsAssigned,
                        )
                    _result.add(_item)
                }
                _result
            } finally {
                _stmt.close()
            }
        }
    }

    /**
     * Works like getActiveSubscriptions without the status test. A subscription row qualifies when
     * its expireAt is strictly greater than timestamp, so with timestamp 1000 a row with expireAt
     * 1001 qualifies and one with 1000 does not. Obsolete rows are not excluded here.
     */
    override fun getSubscriptionsExpiringAfter(timestamp: Long): Flow<List<MyPurchase>> {
        val _sql: String = "SELECT * FROM my_purchase WHERE isSubscription = 1 AND expireAt > ? ORDER BY PurchaseTime DESC"
        return createFlow(__db, false, arrayOf("my_purchase")) { _connection: SQLiteConnection ->
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                var _argIndex: Int = 1
                // With only one argument, the index stays at 1.
                _stmt.bindLong(_argIndex, timestamp)
                val _columnIndexOfPurchaseToken: Int = getColumnIndexOrThrow(_stmt, "purchaseToken")
                val _columnIndexOfOrderId: Int = getColumnIndexOrThrow(_stmt, "orderId")
                val _columnIndexOfPackageName: Int = getColumnIndexOrThrow(_stmt, "packageName")
                val _columnIndexOfPurchaseTime: Int = getColumnIndexOrThrow(_stmt, "purchaseTime")
                val _columnIndexOfProduct: Int = getColumnIndexOrThrow(_stmt, "product")
                val _columnIndexOfBasePlan: Int = getColumnIndexOrThrow(_stmt, "basePlan")
                val _columnIndexOfAcknowledged: Int = getColumnIndexOrThrow(_stmt, "acknowledged")
                val _columnIndexOfAutoRenewing: Int = getColumnIndexOrThrow(_stmt, "autoRenewing")
                val _columnIndexOfUserId: Int = getColumnIndexOrThrow(_stmt, "userId")
                val _columnIndexOfIsSubscription: Int = getColumnIndexOrThrow(_stmt, "isSubscription")
                val _columnIndexOfExpireAt: Int = getColumnIndexOrThrow(_stmt, "expireAt")
                val _columnIndexOfStatus: Int = getColumnIndexOrThrow(_stmt, "status")
                val _columnIndexOfObsolete: Int = getColumnIndexOrThrow(_stmt, "obsolete")
                val _columnIndexOfCreditsAssigned: Int = getColumnIndexOrThrow(_stmt, "creditsAssigned")
                val _result: MutableList<MyPurchase> = mutableListOf()
                while (_stmt.step()) {
                    val _item: MyPurchase
                    val _tmpPurchaseToken: String
                    _tmpPurchaseToken = _stmt.getText(_columnIndexOfPurchaseToken)
                    val _tmpOrderId: String?
                    if (_stmt.isNull(_columnIndexOfOrderId)) {
                        _tmpOrderId = null
                    } else {
                        _tmpOrderId = _stmt.getText(_columnIndexOfOrderId)
                    }
                    val _tmpPackageName: String
                    _tmpPackageName = _stmt.getText(_columnIndexOfPackageName)
                    val _tmpPurchaseTime: Long
                    _tmpPurchaseTime = _stmt.getLong(_columnIndexOfPurchaseTime)
                    val _tmpProduct: String
                    _tmpProduct = _stmt.getText(_columnIndexOfProduct)
                    val _tmpBasePlan: String?
                    if (_stmt.isNull(_columnIndexOfBasePlan)) {
                        _tmpBasePlan = null
                    } else {
                        _tmpBasePlan = _stmt.getText(_columnIndexOfBasePlan)
                    }
                    val _tmpAcknowledged: Boolean
                    val _tmp: Int
                    _tmp = _stmt.getLong(_columnIndexOfAcknowledged).toInt()
                    _tmpAcknowledged = _tmp != 0
                    val _tmpAutoRenewing: Boolean
                    val _tmp_1: Int
                    _tmp_1 = _stmt.getLong(_columnIndexOfAutoRenewing).toInt()
                    _tmpAutoRenewing = _tmp_1 != 0
                    val _tmpUserId: String?
                    if (_stmt.isNull(_columnIndexOfUserId)) {
                        _tmpUserId = null
                    } else {
                        _tmpUserId = _stmt.getText(_columnIndexOfUserId)
                    }
                    val _tmpIsSubscription: Boolean
                    val _tmp_2: Int
                    _tmp_2 = _stmt.getLong(_columnIndexOfIsSubscription).toInt()
                    _tmpIsSubscription = _tmp_2 != 0
                    val _tmpExpireAt: Long?
                    if (_stmt.isNull(_columnIndexOfExpireAt)) {
                        // Rows with a NULL expireAt fail the > test, so this branch never sets
                        // null for rows emitted by this method.
                        _tmpExpireAt = null
                    } else {
                        _tmpExpireAt = _stmt.getLong(_columnIndexOfExpireAt)
                    }
                    val _tmpStatus: String?
                    if (_stmt.isNull(_columnIndexOfStatus)) {
                        _tmpStatus = null
                    } else {
                        _tmpStatus = _stmt.getText(_columnIndexOfStatus)
                    }
                    val _tmpObsolete: Boolean
                    val _tmp_3: Int
                    _tmp_3 = _stmt.getLong(_columnIndexOfObsolete).toInt()
                    _tmpObsolete = _tmp_3 != 0
                    val _tmpCreditsAssigned: Boolean
                    val _tmp_4: Int
                    _tmp_4 = _stmt.getLong(_columnIndexOfCreditsAssigned).toInt()
                    _tmpCreditsAssigned = _tmp_4 != 0
                    _item =
                        MyPurchase(
                            _tmpPurchaseToken,
                            _tmpOrderId,
                            _tmpPackageName,
                            _tmpPurchaseTime,
                            _tmpProduct,
                            _tmpBasePlan,
                            _tmpAcknowledged,
                            _tmpAutoRenewing,
                            _tmpUserId,
                            _tmpIsSubscription,
                            _tmpExpireAt,
                            _tmpStatus,
                            _tmpObsolete,
                            _tmpCreditsAssigned,
                        )
                    _result.add(_item)
                }
                _result
            } finally {
                _stmt.close()
            }
        }
    }

    /**
     * Emits the row with the largest purchaseTime, or null while the table is empty. When two rows
     * share the top purchaseTime, the query does not fix which one is returned.
     */
    override fun getLast(): Flow<MyPurchase?> {
        val _sql: String = "SELECT * FROM my_purchase ORDER BY PurchaseTime DESC LIMIT 1"
        return createFlow(__db, false, arrayOf("my_purchase")) { _connection: SQLiteConnection ->
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                val _columnIndexOfPurchaseToken: Int = getColumnIndexOrThrow(_stmt, "purchaseToken")
                val _columnIndexOfOrderId: Int = getColumnIndexOrThrow(_stmt, "orderId")
                val _columnIndexOfPackageName: Int = getColumnIndexOrThrow(_stmt, "packageName")
                val _columnIndexOfPurchaseTime: Int = getColumnIndexOrThrow(_stmt, "purchaseTime")
                val _columnIndexOfProduct: Int = getColumnIndexOrThrow(_stmt, "product")
                val _columnIndexOfBasePlan: Int = getColumnIndexOrThrow(_stmt, "basePlan")
                val _columnIndexOfAcknowledged: Int = getColumnIndexOrThrow(_stmt, "acknowledged")
                val _columnIndexOfAutoRenewing: Int = getColumnIndexOrThrow(_stmt, "autoRenewing")
                val _columnIndexOfUserId: Int = getColumnIndexOrThrow(_stmt, "userId")
                val _columnIndexOfIsSubscription: Int = getColumnIndexOrThrow(_stmt, "isSubscription")
                val _columnIndexOfExpireAt: Int = getColumnIndexOrThrow(_stmt, "expireAt")
                val _columnIndexOfStatus: Int = getColumnIndexOrThrow(_stmt, "status")
                val _columnIndexOfObsolete: Int = getColumnIndexOrThrow(_stmt, "obsolete")
                val _columnIndexOfCreditsAssigned: Int = getColumnIndexOrThrow(_stmt, "creditsAssigned")
                val _result: MyPurchase?
                if (_stmt.step()) {
                    val _tmpPurchaseToken: String
                    _tmpPurchaseToken = _stmt.getText(_columnIndexOfPurchaseToken)
                    val _tmpOrderId: String?
                    if (_stmt.isNull(_columnIndexOfOrderId)) {
                        _tmpOrderId = null
                    } else {
                        _tmpOrderId = _stmt.getText(_columnIndexOfOrderId)
                    }
                    val _tmpPackageName: String
                    _tmpPackageName = _stmt.getText(_columnIndexOfPackageName)
                    val _tmpPurchaseTime: Long
                    _tmpPurchaseTime = _stmt.getLong(_columnIndexOfPurchaseTime)
                    val _tmpProduct: String
                    _tmpProduct = _stmt.getText(_columnIndexOfProduct)
                    val _tmpBasePlan: String?
                    if (_stmt.isNull(_columnIndexOfBasePlan)) {
                        _tmpBasePlan = null
                    } else {
                        _tmpBasePlan = _stmt.getText(_columnIndexOfBasePlan)
                    }
                    val _tmpAcknowledged: Boolean
                    val _tmp: Int
                    _tmp = _stmt.getLong(_columnIndexOfAcknowledged).toInt()
                    _tmpAcknowledged = _tmp != 0
                    val _tmpAutoRenewing: Boolean
                    val _tmp_1: Int
                    _tmp_1 = _stmt.getLong(_columnIndexOfAutoRenewing).toInt()
                    _tmpAutoRenewing = _tmp_1 != 0
                    val _tmpUserId: String?
                    if (_stmt.isNull(_columnIndexOfUserId)) {
                        _tmpUserId = null
                    } else {
                        _tmpUserId = _stmt.getText(_columnIndexOfUserId)
                    }
                    val _tmpIsSubscription: Boolean
                    val _tmp_2: Int
                    _tmp_2 = _stmt.getLong(_columnIndexOfIsSubscription).toInt()
                    _tmpIsSubscription = _tmp_2 != 0
                    val _tmpExpireAt: Long?
                    if (_stmt.isNull(_columnIndexOfExpireAt)) {
                        _tmpExpireAt = null
                    } else {
                        _tmpExpireAt = _stmt.getLong(_columnIndexOfExpireAt)
                    }
                    val _tmpStatus: String?
                    if (_stmt.isNull(_columnIndexOfStatus)) {
                        _tmpStatus = null
                    } else {
                        _tmpStatus = _stmt.getText(_columnIndexOfStatus)
                    }
                    val _tmpObsolete: Boolean
                    val _tmp_3: Int
                    _tmp_3 = _stmt.getLong(_columnIndexOfObsolete).toInt()
                    _tmpObsolete = _tmp_3 != 0
                    val _tmpCreditsAssigned: Boolean
                    val _tmp_4: Int
                    _tmp_4 = _stmt.getLong(_columnIndexOfCreditsAssigned).toInt()
                    _tmpCreditsAssigned = _tmp_4 != 0
                    _result =
                        MyPurchase(
                            _tmpPurchaseToken,
                            _tmpOrderId,
                            _tmpPackageName,
                            _tmpPurchaseTime,
                            _tmpProduct,
                            _tmpBasePlan,
                            _tmpAcknowledged,
                            _tmpAutoRenewing,
                            _tmpUserId,
                            _tmpIsSubscription,
                            _tmpExpireAt,
                            _tmpStatus,
                            _tmpObsolete,
                            _tmpCreditsAssigned,
                        )
                } else {
                    _result = null
                }
                _result
            } finally {
                _stmt.close()
            }
        }
    }

    /**
     * Emits all rows whose product equals the argument, newest first. The comparison uses SQLite's
     * default binary collation, so it is case-sensitive. There is no filter on subscription,
     * obsolete or expiry.
     */
    override fun getByProduct(product: String): Flow<List<MyPurchase>> {
        val _sql: String = "SELECT * FROM my_purchase WHERE product = ? ORDER BY PurchaseTime DESC"
        return createFlow(__db, false, arrayOf("my_purchase")) { _connection: SQLiteConnection ->
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                var _argIndex: Int = 1
                // The product string is bound as text, so it is matched as a value and never read
                // as SQL.
                _stmt.bindText(_argIndex, product)
                val _columnIndexOfPurchaseToken: Int = getColumnIndexOrThrow(_stmt, "purchaseToken")
                val _columnIndexOfOrderId: Int = getColumnIndexOrThrow(_stmt, "orderId")
                val _columnIndexOfPackageName: Int = getColumnIndexOrThrow(_stmt, "packageName")
                val _columnIndexOfPurchaseTime: Int = getColumnIndexOrThrow(_stmt, "purchaseTime")
                val _columnIndexOfProduct: Int = getColumnIndexOrThrow(_stmt, "product")
                val _columnIndexOfBasePlan: Int = getColumnIndexOrThrow(_stmt, "basePlan")
                val _columnIndexOfAcknowledged: Int = getColumnIndexOrThrow(_stmt, "acknowledged")
                val _columnIndexOfAutoRenewing: Int = getColumnIndexOrThrow(_stmt, "autoRenewing")
                val _columnIndexOfUserId: Int = getColumnIndexOrThrow(_stmt, "userId")
                val _columnIndexOfIsSubscription: Int = getColumnIndexOrThrow(_stmt, "isSubscription")
                val _columnIndexOfExpireAt: Int = getColumnIndexOrThrow(_stmt, "expireAt")
                val _columnIndexOfStatus: Int = getColumnIndexOrThrow(_stmt, "status")
                val _columnIndexOfObsolete: Int = getColumnIndexOrThrow(_stmt, "obsolete")
                val _columnIndexOfCreditsAssigned: Int = getColumnIndexOrThrow(_stmt, "creditsAssigned")
                val _result: MutableList<MyPurchase> = mutableListOf()
                while (_stmt.step()) {
                    val _item: MyPurchase
                    val _tmpPurchaseToken: String
                    _tmpPurchaseToken = _stmt.getText(_columnIndexOfPurchaseToken)
                    val _tmpOrderId: String?
                    if (_stmt.isNull(_columnIndexOfOrderId)) {
                        _tmpOrderId = null
                    } else {
                        _tmpOrderId = _stmt.getText(_columnIndexOfOrderId)
                    }
                    val _tmpPackageName: String
                    _tmpPackageName = _stmt.getText(_columnIndexOfPackageName)
                    val _tmpPurchaseTime: Long
                    _tmpPurchaseTime = _stmt.getLong(_columnIndexOfPurchaseTime)
                    val _tmpProduct: String
                    // Every row here holds exactly the product argument because of the WHERE
                    // clause.
                    _tmpProduct = _stmt.getText(_columnIndexOfProduct)
                    val _tmpBasePlan: String?
                    if (_stmt.isNull(_columnIndexOfBasePlan)) {
                        _tmpBasePlan = null
                    } else {
                        _tmpBasePlan = _stmt.getText(_columnIndexOfBasePlan)
                    }
                    val _tmpAcknowledged: Boolean
                    val _tmp: Int
                    _tmp = _stmt.getLong(_columnIndexOfAcknowledged).toInt()
                    _tmpAcknowledged = _tmp != 0
                    val _tmpAutoRenewing: Boolean
                    val _tmp_1: Int
                    _tmp_1 = _stmt.getLong(_columnIndexOfAutoRenewing).toInt()
                    _tmpAutoRenewing = _tmp_1 != 0
                    val _tmpUserId: String?
                    if (_stmt.isNull(_columnIndexOfUserId)) {
                        _tmpUserId = null
                    } else {
                        _tmpUserId = _stmt.getText(_columnIndexOfUserId)
                    }
                    val _tmpIsSubscription: Boolean
                    val _tmp_2: Int
                    _tmp_2 = _stmt.getLong(_columnIndexOfIsSubscription).toInt()
                    _tmpIsSubscription = _tmp_2 != 0
                    val _tmpExpireAt: Long?
                    if (_stmt.isNull(_columnIndexOfExpireAt)) {
                        _tmpExpireAt = null
                    } else {
                        _tmpExpireAt = _stmt.getLong(_columnIndexOfExpireAt)
                    }
                    val _tmpStatus: String?
                    if (_stmt.isNull(_columnIndexOfStatus)) {
                        _tmpStatus = null
                    } else {
                        _tmpStatus = _stmt.getText(_columnIndexOfStatus)
                    }
                    val _tmpObsolete: Boolean
                    val _tmp_3: Int
                    _tmp_3 = _stmt.getLong(_columnIndexOfObsolete).toInt()
                    _tmpObsolete = _tmp_3 != 0
                    val _tmpCreditsAssigned: Boolean
                    val _tmp_4: Int
                    _tmp_4 = _stmt.getLong(_columnIndexOfCreditsAssigned).toInt()
                    _tmpCreditsAssigned = _tmp_4 != 0
                    _item =
                        MyPurchase(
                            _tmpPurchaseToken,
                            _tmpOrderId,
                            _tmpPackageName,
                            _tmpPurchaseTime,
                            _tmpProduct,
                            _tmpBasePlan,
                            _tmpAcknowledged,
                            _tmpAutoRenewing,
                            _tmpUserId,
                            _tmpIsSubscription,
                            _tmpExpireAt,
                            _tmpStatus,
                            _tmpObsolete,
                            _tmpCreditsAssigned,
                        )
                    _result.add(_item)
                }
                _result
            } finally {
                _stmt.close()
            }
        }
    }

    /**
     * Narrows getByProduct to subscription rows not flagged as obsolete. Neither expiry nor status
     * is checked, so a subscription whose expireAt has passed is still emitted until it is saved
     * with obsolete set to true.
     */
    override fun getSubscriptionsByProduct(product: String): Flow<List<MyPurchase>> {
        val _sql: String = "SELECT * FROM my_purchase WHERE product = ? AND isSubscription = 1 AND obsolete = 0 ORDER BY PurchaseTime DESC"
        return createFlow(__db, false, arrayOf("my_purchase")) { _connection: SQLiteConnection ->
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                var _argIndex: Int = 1
                // Only product is bound. The isSubscription and obsolete tests use constants
                // written into the SQL text.
                _stmt.bindText(_argIndex, product)
                val _columnIndexOfPurchaseToken: Int = getColumnIndexOrThrow(_stmt, "purchaseToken")
                val _columnIndexOfOrderId: Int = getColumnIndexOrThrow(_stmt, "orderId")
                val _columnIndexOfPackageName: Int = getColumnIndexOrThrow(_stmt, "packageName")
                val _columnIndexOfPurchaseTime: Int = getColumnIndexOrThrow(_stmt, "purchaseTime")
                val _columnIndexOfProduct: Int = getColumnIndexOrThrow(_stmt, "product")
                val _columnIndexOfBasePlan: Int = getColumnIndexOrThrow(_stmt, "basePlan")
                val _columnIndexOfAcknowledged: Int = getColumnIndexOrThrow(_stmt, "acknowledged")
                val _columnIndexOfAutoRenewing: Int = getColumnIndexOrThrow(_stmt, "autoRenewing")
                val _columnIndexOfUserId: Int = getColumnIndexOrThrow(_stmt, "userId")
                val _columnIndexOfIsSubscription: Int = getColumnIndexOrThrow(_stmt, "isSubscription")
                val _columnIndexOfExpireAt: Int = getColumnIndexOrThrow(_stmt, "expireAt")
                val _columnIndexOfStatus: Int = getColumnIndexOrThrow(_stmt, "status")
                val _columnIndexOfObsolete: Int = getColumnIndexOrThrow(_stmt, "obsolete")
                val _columnIndexOfCreditsAssigned: Int = getColumnIndexOrThrow(_stmt, "creditsAssigned")
                val _result: MutableList<MyPurchase> = mutableListOf()
                while (_stmt.step()) {
                    val _item: MyPurchase
                    val _tmpPurchaseToken: String
                    _tmpPurchaseToken = _stmt.getText(_columnIndexOfPurchaseToken)
                    val _tmpOrderId: String?
                    if (_stmt.isNull(_columnIndexOfOrderId)) {
                        _tmpOrderId = null
                    } else {
                        _tmpOrderId = _stmt.getText(_columnIndexOfOrderId)
                    }
                    val _tmpPackageName: String
                    _tmpPackageName = _stmt.getText(_columnIndexOfPackageName)
                    val _tmpPurchaseTime: Long
                    _tmpPurchaseTime = _stmt.getLong(_columnIndexOfPurchaseTime)
                    val _tmpProduct: String
                    _tmpProduct = _stmt.getText(_columnIndexOfProduct)
                    val _tmpBasePlan: String?
                    if (_stmt.isNull(_columnIndexOfBasePlan)) {
                        _tmpBasePlan = null
                    } else {
                        _tmpBasePlan = _stmt.getText(_columnIndexOfBasePlan)
                    }
                    val _tmpAcknowledged: Boolean
                    val _tmp: Int
                    _tmp = _stmt.getLong(_columnIndexOfAcknowledged).toInt()
                    _tmpAcknowledged = _tmp != 0
                    val _tmpAutoRenewing: Boolean
                    val _tmp_1: Int
                    _tmp_1 = _stmt.getLong(_columnIndexOfAutoRenewing).toInt()
                    _tmpAutoRenewing = _tmp_1 != 0
                    val _tmpUserId: String?
                    if (_stmt.isNull(_columnIndexOfUserId)) {
                        _tmpUserId = null
                    } else {
                        _tmpUserId = _stmt.getText(_columnIndexOfUserId)
                    }
                    val _tmpIsSubscription: Boolean
                    val _tmp_2: Int
                    // Both flag tests in the WHERE clause hold for every row reaching this point,
                    // so isSubscription is always true and obsolete always false in this method's
                    // results.
                    _tmp_2 = _stmt.getLong(_columnIndexOfIsSubscription).toInt()
                    _tmpIsSubscription = _tmp_2 != 0
                    val _tmpExpireAt: Long?
                    if (_stmt.isNull(_columnIndexOfExpireAt)) {
                        _tmpExpireAt = null
                    } else {
                        _tmpExpireAt = _stmt.getLong(_columnIndexOfExpireAt)
                    }
                    val _tmpStatus: String?
                    if (_stmt.isNull(_columnIndexOfStatus)) {
                        _tmpStatus = null
                    } else {
                        _tmpStatus = _stmt.getText(_columnIndexOfStatus)
                    }
                    val _tmpObsolete: Boolean
                    val _tmp_3: Int
                    _tmp_3 = _stmt.getLong(_columnIndexOfObsolete).toInt()
                    _tmpObsolete = _tmp_3 != 0
                    val _tmpCreditsAssigned: Boolean
                    val _tmp_4: Int
                    _tmp_4 = _stmt.getLong(_columnIndexOfCreditsAssigned).toInt()
                    _tmpCreditsAssigned = _tmp_4 != 0
                    _item =
                        MyPurchase(
                            _tmpPurchaseToken,
                            _tmpOrderId,
                            _tmpPackageName,
                            _tmpPurchaseTime,
                            _tmpProduct,
                            _tmpBasePlan,
                            _tmpAcknowledged,
                            _tmpAutoRenewing,
                            _tmpUserId,
                            _tmpIsSubscription,
                            _tmpExpireAt,
                            _tmpStatus,
                            _tmpObsolete,
                            _tmpCreditsAssigned,
                        )
                    _result.add(_item)
                }
                _result
            } finally {
                _stmt.close()
            }
        }
    }

    /**
     * Builds its SQL at each call because the number of placeholders depends on the list size,
     * then binds the products in list order. For ["a", "b", "c"] the text becomes SELECT * FROM
     * my_purchase WHERE product IN (?,?,?) ORDER BY PurchaseTime DESC, and the values go to
     * indexes 1, 2 and 3. Results are ordered by purchaseTime across all products, not grouped by
     * product or by list position.
     */
    override fun getByProducts(products: List<String>): Flow<List<MyPurchase>> {
        val _stringBuilder: StringBuilder = StringBuilder()
        _stringBuilder.append("SELECT * FROM my_purchase WHERE product IN (")
        val _inputSize: Int = products.size
        // Writes _inputSize question marks separated by commas, one for each product bound by the
        // loop below. Each product uses one host parameter, so the list length counts toward
        // SQLite's limit on parameters per statement.
        appendPlaceholders(_stringBuilder, _inputSize)
        _stringBuilder.append(") ORDER BY PurchaseTime DESC")
        // The SQL text is fixed when getByProducts is called. The lambda captures this text and
        // the products list and binds the same values again on every run.
        val _sql: String = _stringBuilder.toString()
        return createFlow(__db, false, arrayOf("my_purchase")) { _connection: SQLiteConnection ->
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                var _argIndex: Int = 1
                // Each product is bound at the next index, starting at 1, in list order. A product
                // listed twice only repeats a value inside IN, and IN still matches each row once,
                // so duplicates do not duplicate rows.
                for (_item: String in products) {
                    _stmt.bindText(_argIndex, _item)
                    _argIndex++
                }
                val _columnIndexOfPurchaseToken: Int = getColumnIndexOrThrow(_stmt, "purchaseToken")
                val _columnIndexOfOrderId: Int = getColumnIndexOrThrow(_stmt, "orderId")
                val _columnIndexOfPackageName: Int = getColumnIndexOrThrow(_stmt, "packageName")
                val _columnIndexOfPurchaseTime: Int = getColumnIndexOrThrow(_stmt, "purchaseTime")
                val _columnIndexOfProduct: Int = getColumnIndexOrThrow(_stmt, "product")
                val _columnIndexOfBasePlan: Int = getColumnIndexOrThrow(_stmt, "basePlan")
                val _columnIndexOfAcknowledged: Int = getColumnIndexOrThrow(_stmt, "acknowledged")
                val _columnIndexOfAutoRenewing: Int = getColumnIndexOrThrow(_stmt, "autoRenewing")
                val _columnIndexOfUserId: Int = getColumnIndexOrThrow(_stmt, "userId")
                val _columnIndexOfIsSubscription: Int = getColumnIndexOrThrow(_stmt, "isSubscription")
                val _columnIndexOfExpireAt: Int = getColumnIndexOrThrow(_stmt, "expireAt")
                val _columnIndexOfStatus: Int = getColumnIndexOrThrow(_stmt, "status")
                val _columnIndexOfObsolete: Int = getColumnIndexOrThrow(_stmt, "obsolete")
                val _columnIndexOfCreditsAssigned: Int = getColumnIndexOrThrow(_stmt, "creditsAssigned")
                val _result: MutableList<MyPurchase> = mutableListOf()
                while (_stmt.step()) {
                    val _item_1: MyPurchase
                    val _tmpPurchaseToken: String
                    _tmpPurchaseToken = _stmt.getText(_columnIndexOfPurchaseToken)
                    val _tmpOrderId: String?
                    if (_stmt.isNull(_columnIndexOfOrderId)) {
                        _tmpOrderId = null
                    } else {
                        _tmpOrderId = _stmt.getText(_columnIndexOfOrderId)
                    }
                    val _tmpPackageName: String
                    _tmpPackageName = _stmt.getText(_columnIndexOfPackageName)
                    val _tmpPurchaseTime: Long
                    _tmpPurchaseTime = _stmt.getLong(_columnIndexOfPurchaseTime)
                    val _tmpProduct: String
                    // product is always one of the strings in the products list, because of the IN
                    // clause.
                    _tmpProduct = _stmt.getText(_columnIndexOfProduct)
                    val _tmpBasePlan: String?
                    if (_stmt.isNull(_columnIndexOfBasePlan)) {
                        _tmpBasePlan = null
                    } else {
                        _tmpBasePlan = _stmt.getText(_columnIndexOfBasePlan)
                    }
                    val _tmpAcknowledged: Boolean
                    val _tmp: Int
                    _tmp = _stmt.getLong(_columnIndexOfAcknowledged).toInt()
                    _tmpAcknowledged = _tmp != 0
                    val _tmpAutoRenewing: Boolean
                    val _tmp_1: Int
                    _tmp_1 = _stmt.getLong(_columnIndexOfAutoRenewing).toInt()
                    _tmpAutoRenewing = _tmp_1 != 0
                    val _tmpUserId: String?
                    if (_stmt.isNull(_columnIndexOfUserId)) {
                        _tmpUserId = null
                    } else {
                        _tmpUserId = _stmt.getText(_columnIndexOfUserId)
                    }
                    val _tmpIsSubscription: Boolean
                    val _tmp_2: Int
                    _tmp_2 = _stmt.getLong(_columnIndexOfIsSubscription).toInt()
                    _tmpIsSubscription = _tmp_2 != 0
                    val _tmpExpireAt: Long?
                    if (_stmt.isNull(_columnIndexOfExpireAt)) {
                        _tmpExpireAt = null
                    } else {
                        _tmpExpireAt = _stmt.getLong(_columnIndexOfExpireAt)
                    }
                    val _tmpStatus: String?
                    if (_stmt.isNull(_columnIndexOfStatus)) {
                        _tmpStatus = null
                    } else {
                        _tmpStatus = _stmt.getText(_columnIndexOfStatus)
                    }
                    val _tmpObsolete: Boolean
                    val _tmp_3: Int
                    _tmp_3 = _stmt.getLong(_columnIndexOfObsolete).toInt()
                    _tmpObsolete = _tmp_3 != 0
                    val _tmpCreditsAssigned: Boolean
                    val _tmp_4: Int
                    _tmp_4 = _stmt.getLong(_columnIndexOfCreditsAssigned).toInt()
                    _tmpCreditsAssigned = _tmp_4 != 0
                    _item_1 =
                        MyPurchase(
                            _tmpPurchaseToken,
                            _tmpOrderId,
                            _tmpPackageName,
                            _tmpPurchaseTime,
                            _tmpProduct,
                            _tmpBasePlan,
                            _tmpAcknowledged,
                            _tmpAutoRenewing,
                            _tmpUserId,
                            _tmpIsSubscription,
                            _tmpExpireAt,
                            _tmpStatus,
                            _tmpObsolete,
                            _tmpCreditsAssigned,
                        )
                    _result.add(_item_1)
                }
                _result
            } finally {
                _stmt.close()
            }
        }
    }

    /**
     * Emits the number of rows in my_purchase and emits again after every change to the table,
     * including a save that replaces an existing row and so leaves the count unchanged.
     */
    override fun getCount(): Flow<Int> {
        val _sql: String = "SELECT COUNT(*) FROM my_purchase"
        return createFlow(__db, false, arrayOf("my_purchase")) { _connection: SQLiteConnection ->
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                val _result: Int
                // COUNT(*) always yields exactly one row, so step returns true. The else branch,
                // which sets 0, only covers the case where no row comes back.
                if (_stmt.step()) {
                    val _tmp: Int
                    // Index 0 is the only result column. The Long count is narrowed to Int for the
                    // flow's element type.
                    _tmp = _stmt.getLong(0).toInt()
                    _result = _tmp
                } else {
                    _result = 0
                }
                _result
            } finally {
                _stmt.close()
            }
        }
    }

    /**
     * Lists the type converter classes this DAO depends on. The list is empty because every field
     * is stored directly as text or an integer, with booleans kept as 0 or 1.
     */
    companion object {
        fun getRequiredConverters(): List<KClass<*>> = emptyList()
    }
}
