/* Stand-in for the LiteOrm library (not served by any registry): a small ORM over SQLite written from this app's calls. */
package com.litesuits.orm.db.model;

/**
 * SQLite conflict resolution used by insert and update.
 */
public enum ConflictAlgorithm {
    None(""),
    Rollback(" OR ROLLBACK"),
    Abort(" OR ABORT"),
    Fail(" OR FAIL"),
    Ignore(" OR IGNORE"),
    Replace(" OR REPLACE");

    private final String algorithm;

    ConflictAlgorithm(String algorithm) {
        this.algorithm = algorithm;
    }

    /** The clause that follows INSERT or UPDATE, e.g. " OR REPLACE". */
    public String getAlgorithm() {
        return algorithm;
    }
}
