/*
 * Contract for connecting and disconnecting a database and handing out shared or freshly opened
 * managed sessions.
 */
package com.solvodor.db;

import com.solvodor.db.dao.exception.DaoException;

public interface DbResourceManager {

	ManagedDbSession getCurrentSession() throws DaoException;

	ManagedDbSession openNewSession() throws DaoException;

	void connectDb() throws DaoException;

	void disconnectDb() throws DaoException;
}
