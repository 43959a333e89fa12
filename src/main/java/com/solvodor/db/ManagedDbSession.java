/*
 * Adds transaction control and closing to the plain session; the resource manager hands out this
 * richer type.
 */
package com.solvodor.db;

import com.solvodor.db.dao.exception.DaoException;

public interface ManagedDbSession extends DbSession {

	void beginTransaction() throws DaoException;

	void commitTransaction() throws DaoException;

	void rollbackTransaction() throws DaoException;

	void closeSession() throws DaoException;
}
