/*
 * Adapts a Hibernate SessionFactory to the DbResourceManager interface, handing out sessions
 * wrapped in ManagedDbSessionImpl so callers can run transactions without touching Hibernate
 * types. The factory is shared by every session it hands out until disconnectDb closes it.
 */
package com.solvodor.hibernate.db;

import com.solvodor.db.DbResourceManager;
import com.solvodor.db.ManagedDbSession;
import com.solvodor.db.dao.exception.DaoException;

import org.hibernate.SessionFactory;

public class DbResourceManagerImpl implements DbResourceManager {

	private SessionFactory sessionFactory;
	
	/**
	 * The factory must already be built; this class only holds and closes it.
	 */
	public DbResourceManagerImpl(SessionFactory sessionFactory) {
		this.sessionFactory = sessionFactory;
	}

	@Override
	public ManagedDbSession getCurrentSession() throws DaoException {
		// Each call wraps whatever session Hibernate binds to the current context in a fresh
		// wrapper object.
		return new ManagedDbSessionImpl(this.sessionFactory.getCurrentSession());
	}

	@Override
	public ManagedDbSession openNewSession() throws DaoException {
		return new ManagedDbSessionImpl(this.sessionFactory.openSession());
	}

	@Override
	public void connectDb() throws DaoException
	{
	}

	@Override
	public void disconnectDb() throws DaoException
	{
		// After this, neither method above can obtain new sessions from this factory.
		sessionFactory.close();
	}	
}
