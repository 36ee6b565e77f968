/* Stand-in for the LiteOrm library (not served by any registry): a small ORM over SQLite written from this app's calls. */
package com.litesuits.orm.db.enums;

public enum AssignType {
    /** The bean sets the key itself. */
    BY_MYSELF,
    /** SQLite assigns the key on insert; it is written back to the bean. */
    AUTO_INCREMENT
}
