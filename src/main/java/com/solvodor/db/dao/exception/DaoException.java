/*
 * Checked exception, carrying only a message, that the DAO and session operations declare.
 */
package com.solvodor.db.dao.exception;

public class DaoException extends Exception {

	public DaoException(String message) {
		super(message);
	}
}
