/*
 * Implements ImageStateDao directly on Room's SQLite connection API. Saving goes through an insert
 * adapter whose SQL and bind order list all eighteen ImageState columns. Each read prepares its
 * statement, binds the parameters, turns every result row into an ImageState in readAll, and
 * closes the statement whatever happens. Nullable Float, Int and String properties become SQL NULL
 * on the way in through the bind helpers and come back as null through isNull checks, while
 * booleans travel as the integers 0 and 1. The SQL strings here must stay equal to the queries
 * declared on the interface.
 */
package com.zenvotec.papercopy.data.dao

// Hand-written in the shape Room 2.7's compiler generates (no annotation processor runs here).
import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.SQLiteStatement
import com.zenvotec.papercopy.data.entity.ImageState
import kotlin.reflect.KClass

class ImageStateDao_Impl(
    private val __db: RoomDatabase,
) : ImageStateDao {

    /**
     * Built once per DAO and reused for every save; it supplies the insert SQL and binds one
     * entity into it.
     */
    private val __insertAdapterOfImageState: EntityInsertAdapter<ImageState> =
        object : EntityInsertAdapter<ImageState>() {
            // nullif(?, 0) turns an id of 0 into NULL, so SQLite assigns a new rowid; any other id
            // replaces the row with that id because of OR REPLACE.
            override fun createQuery(): String =
                "INSERT OR REPLACE INTO `image_state` (`id`,`photoUri`,`scale`,`centerX`,`centerY`,`orientation`,`isFlippedVertically`,`isFlippedHorizontally`,`isInvertedColors`,`isWhiteToTransparent`,`sharpEdges`,`edgesFilterIntensity`,`backgroundColor`,`filterColor`,`aiPhotoUri`,`aiActionCode`,`aiSteps`,`lastModified`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"

            // Each index must match the column's position in the insert list above; shifting one
            // would store values in the wrong columns without any error.
            override fun bind(statement: SQLiteStatement, entity: ImageState) {
                statement.bindLong(1, entity.id)
                statement.bindText(2, entity.photoUri)
                bindFloat(statement, 3, entity.scale)
                bindFloat(statement, 4, entity.centerX)
                bindFloat(statement, 5, entity.centerY)
                bindFloat(statement, 6, entity.orientation)
                // Booleans are stored as 1 or 0 and read back as true for any nonzero value.
                statement.bindLong(7, if (entity.isFlippedVertically) 1L else 0L)
                statement.bindLong(8, if (entity.isFlippedHorizontally) 1L else 0L)
                statement.bindLong(9, if (entity.isInvertedColors) 1L else 0L)
                statement.bindLong(10, if (entity.isWhiteToTransparent) 1L else 0L)
                bindFloat(statement, 11, entity.sharpEdges)
                bindFloat(statement, 12, entity.edgesFilterIntensity)
                // Colour ints are widened to long, so a negative ARGB value such as -16777216 is
                // stored as -16777216 and toInt() in readAll returns it unchanged.
                bindInt(statement, 13, entity.backgroundColor)
                bindInt(statement, 14, entity.filterColor)
                bindString(statement, 15, entity.aiPhotoUri)
                bindString(statement, 16, entity.aiActionCode)
                bindString(statement, 17, entity.aiSteps)
                statement.bindLong(18, entity.lastModified)
            }
        }

    /**
     * Runs as a write inside a transaction; the returned Long is the rowid of the inserted or
     * replaced row.
     */
    override suspend fun save(state: ImageState): Long =
        performSuspending(__db, false, true) { _connection: SQLiteConnection ->
            __insertAdapterOfImageState.insertAndReturnId(_connection, state)
        }

    override suspend fun getByPhotoUri(photoUri: String): ImageState? =
        performSuspending(__db, true, false) { _connection: SQLiteConnection ->
            val _stmt: SQLiteStatement =
                _connection.prepare("SELECT * FROM image_state WHERE photoUri = ? ORDER BY lastModified DESC LIMIT 1")
            // The statement is closed in finally, so a failing bind or step does not leave it
            // open.
            try {
                _stmt.bindText(1, photoUri)
                readAll(_stmt).firstOrNull()
            } finally {
                _stmt.close()
            }
        }

    override suspend fun getPagedDesc(limit: Int, offset: Int): List<ImageState> =
        getPaged("SELECT * FROM image_state ORDER BY lastModified DESC LIMIT ? OFFSET ?", limit, offset)

    override suspend fun getPagedAsc(limit: Int, offset: Int): List<ImageState> =
        getPaged("SELECT * FROM image_state ORDER BY lastModified ASC LIMIT ? OFFSET ?", limit, offset)

    /**
     * Shared by both page queries: it binds limit as the first parameter and offset as the second,
     * matching LIMIT ? OFFSET ? in each SQL string, and runs read-only without a transaction.
     */
    private suspend fun getPaged(_sql: String, limit: Int, offset: Int): List<ImageState> =
        performSuspending(__db, true, false) { _connection: SQLiteConnection ->
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                _stmt.bindLong(1, limit.toLong())
                _stmt.bindLong(2, offset.toLong())
                readAll(_stmt)
            } finally {
                _stmt.close()
            }
        }

    private fun readAll(_stmt: SQLiteStatement): List<ImageState> {
        // Column indexes are looked up once before stepping; a column missing from the result
        // throws here instead of yielding wrong data.
        val _id = getColumnIndexOrThrow(_stmt, "id")
        val _photoUri = getColumnIndexOrThrow(_stmt, "photoUri")
        val _scale = getColumnIndexOrThrow(_stmt, "scale")
        val _centerX = getColumnIndexOrThrow(_stmt, "centerX")
        val _centerY = getColumnIndexOrThrow(_stmt, "centerY")
        val _orientation = getColumnIndexOrThrow(_stmt, "orientation")
        val _isFlippedVertically = getColumnIndexOrThrow(_stmt, "isFlippedVertically")
        val _isFlippedHorizontally = getColumnIndexOrThrow(_stmt, "isFlippedHorizontally")
        val _isInvertedColors = getColumnIndexOrThrow(_stmt, "isInvertedColors")
        val _isWhiteToTransparent = getColumnIndexOrThrow(_stmt, "isWhiteToTransparent")
        val _sharpEdges = getColumnIndexOrThrow(_stmt, "sharpEdges")
        val _edgesFilterIntensity = getColumnIndexOrThrow(_stmt, "edgesFilterIntensity")
        val _backgroundColor = getColumnIndexOrThrow(_stmt, "backgroundColor")
        val _filterColor = getColumnIndexOrThrow(_stmt, "filterColor")
        val _aiPhotoUri = getColumnIndexOrThrow(_stmt, "aiPhotoUri")
        val _aiActionCode = getColumnIndexOrThrow(_stmt, "aiActionCode")
        val _aiSteps = getColumnIndexOrThrow(_stmt, "aiSteps")
        val _lastModified = getColumnIndexOrThrow(_stmt, "lastModified")
        val _result = mutableListOf<ImageState>()
        // step() advances one row and returns false after the last, so an empty result gives an
        // empty list.
        while (_stmt.step()) {
            _result.add(
                ImageState(
                    id = _stmt.getLong(_id),
                    photoUri = _stmt.getText(_photoUri),
                    scale = if (_stmt.isNull(_scale)) null else _stmt.getDouble(_scale).toFloat(),
                    centerX = if (_stmt.isNull(_centerX)) null else _stmt.getDouble(_centerX).toFloat(),
                    centerY = if (_stmt.isNull(_centerY)) null else _stmt.getDouble(_centerY).toFloat(),
                    orientation = if (_stmt.isNull(_orientation)) null else _stmt.getDouble(_orientation).toFloat(),
                    isFlippedVertically = _stmt.getLong(_isFlippedVertically) != 0L,
                    isFlippedHorizontally = _stmt.getLong(_isFlippedHorizontally) != 0L,
                    isInvertedColors = _stmt.getLong(_isInvertedColors) != 0L,
                    isWhiteToTransparent = _stmt.getLong(_isWhiteToTransparent) != 0L,
                    sharpEdges = if (_stmt.isNull(_sharpEdges)) null else _stmt.getDouble(_sharpEdges).toFloat(),
                    edgesFilterIntensity = if (_stmt.isNull(_edgesFilterIntensity)) null else _stmt.getDouble(_edgesFilterIntensity).toFloat(),
                    backgroundColor = if (_stmt.isNull(_backgroundColor)) null else _stmt.getLong(_backgroundColor).toInt(),
                    filterColor = if (_stmt.isNull(_filterColor)) null else _stmt.getLong(_filterColor).toInt(),
                    aiPhotoUri = if (_stmt.isNull(_aiPhotoUri)) null else _stmt.getText(_aiPhotoUri),
                    aiActionCode = if (_stmt.isNull(_aiActionCode)) null else _stmt.getText(_aiActionCode),
                    aiSteps = if (_stmt.isNull(_aiSteps)) null else _stmt.getText(_aiSteps),
                    lastModified = _stmt.getLong(_lastModified),
                )
            )
        }
        return _result
    }

    /**
     * Floats are stored as REAL after widening to double; 0.1f becomes 0.10000000149011612, and
     * readAll's toFloat() returns 0.1f again.
     */
    private fun bindFloat(statement: SQLiteStatement, index: Int, value: Float?) {
        if (value == null) statement.bindNull(index) else statement.bindDouble(index, value.toDouble())
    }

    private fun bindInt(statement: SQLiteStatement, index: Int, value: Int?) {
        if (value == null) statement.bindNull(index) else statement.bindLong(index, value.toLong())
    }

    private fun bindString(statement: SQLiteStatement, index: Int, value: String?) {
        if (value == null) statement.bindNull(index) else statement.bindText(index, value)
    }

    companion object {
        /**
         * No type converters are needed because every column is a primitive or text.
         */
        fun getRequiredConverters(): List<KClass<*>> = emptyList()
    }
}
