/* Stand-in for the LiteOrm library (not served by any registry): a small ORM over SQLite written from this app's calls. */
package com.litesuits.orm.db.enums;

/**
 * Relation of a mapped field. This stand-in keeps mapped objects in a JSON text column of the owner row.
 */
public enum Relation {
    ManyToMany,
    OneToMany,
    ManyToOne,
    OneToOne
}
