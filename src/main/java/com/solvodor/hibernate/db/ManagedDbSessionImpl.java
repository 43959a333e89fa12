/*
 * Adds transaction and close control to DbSessionImpl by delegating to the wrapped Hibernate
 * Session. Calls are expected in the order beginTransaction, then commit or rollback, then
 * closeSession.
 */
package com.solvodor.hibernate.db;

import com.solvodor.db.ManagedDbSession;
import com.solvodor.db.dao.exception.DaoException;

import org.hibernate.Session;

public class ManagedDbSessionImpl extends DbSessionImpl implements ManagedDbSession {

	public ManagedDbSessionImpl(Session session) {
		super(session);
	}

	@Override
	public void beginTransaction() throws DaoException {
		session.beginTransaction();
	}

	@Override
	public void commitTransaction() throws DaoException {
		// Commits the transaction most recently started on this session, so beginTransaction must
		// come first.
		session.getTransaction().commit();
	}

	@Override
	public void rollbackTransaction() throws DaoException {
		session.getTransaction().rollback();
	}

	@Override
	public void closeSession() throws DaoException {
		// Ends the session; checkDbSessionValid fails on it from then on.
		session.close();
	}
}
