package purchase.items

import android.content.ContentValues
import android.database.sqlite.SQLiteDatabase
import com.activeandroid.ActiveAndroid

/** The items bought on this device, recorded in the app's database (its own table, values passed as parameters). */
object PurchasedItems {
    private fun db(): SQLiteDatabase = ActiveAndroid.getDatabase().apply {
        execSQL("CREATE TABLE IF NOT EXISTS PurchasedItems (productId TEXT PRIMARY KEY)")
    }

    fun add(productId: String) {
        db().insertWithOnConflict("PurchasedItems", null, ContentValues().apply { put("productId", productId) },
                SQLiteDatabase.CONFLICT_IGNORE)
    }

    fun isPurchased(productId: String?): Boolean {
        if (productId == null) return false
        db().rawQuery("SELECT 1 FROM PurchasedItems WHERE productId = ?", arrayOf(productId)).use { return it.moveToFirst() }
    }
}
