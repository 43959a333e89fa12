/*
 * Minimal session contract: flush, clear, validity checks and access to the underlying
 * provider-specific session object.
 */
package com.solvodor.db;

import com.solvodor.db.dao.exception.DaoException;

public interface DbSession {

	void clear() throws DaoException;

	void flush() throws DaoException;

	Object getSessionObject();

	boolean isOpen() throws DaoException;

	void checkDbSessionValid() throws DaoException;
}
