// Room's TableInfo (a table's layout, as an entity expects it or as the database holds it): its Column as the
// schema check builds it.
package app.ui2

import androidx.room.util.TableInfo

/** A column as an entity declares it, arguments in the order the schema check gives them. */
fun ColumnInfo(primaryKeyPosition: Int, createdFrom: Int, name: String, type: String, defaultValue: String?, notNull: Boolean) =
    TableInfo.Column(name, type, notNull, primaryKeyPosition, defaultValue, createdFrom)
