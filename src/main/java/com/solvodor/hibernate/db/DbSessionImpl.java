/*
 * Wraps a Hibernate Session behind the DbSession interface so DAOs can flush, clear and validate
 * it. The raw session stays reachable through getSessionObject, and the subclass shares the
 * protected field to add transaction control.
 */
package com.solvodor.hibernate.db;

import com.solvodor.db.DbSession;
import com.solvodor.db.dao.exception.DaoException;

import org.hibernate.Session;

public class DbSessionImpl implements DbSession {

	/**
	 * Protected so ManagedDbSessionImpl can drive transactions on the same session.
	 */
	protected Session session;
	
	public DbSessionImpl(Session session) {
		this.session = session;
	}

	@Override
	public void clear() throws DaoException {
		session.clear();
	}

	@Override
	public void flush() throws DaoException {
		session.flush();
	}

	@Override
	public Session getSessionObject() {
		return session;
	}

	@Override
	public boolean isOpen() throws DaoException {
		return session.isOpen();
	}

	@Override
	public void checkDbSessionValid() throws DaoException {
		// The null check comes first so that calling isOpen on a missing session cannot throw a
		// NullPointerException instead of a DaoException.
		if (session == null) {
			throw new DaoException("Hibernate session is NULL.");
		}
		if (!session.isOpen()) {
			throw new DaoException("Hibernate session is NOT OPEN.");
		}
	}
}
