/*
 * Runs the library end to end against an in-memory H2 database whose schema comes from Item's
 * annotations. Items are written through the current session inside one transaction, then read
 * back through a separately opened session, which is closed before the database is disconnected.
 */
package com.solvodor.example;

import com.solvodor.db.DbResourceManager;
import com.solvodor.db.ManagedDbSession;
import com.solvodor.db.dao.exception.DaoException;
import com.solvodor.hibernate.db.DbResourceManagerImpl;

import java.util.ArrayList;
import java.util.List;

import org.hibernate.SessionFactory;
import org.hibernate.cfg.Configuration;

/** Saves each argument as an Item, then prints all Items and those named as the first argument. */
public class Example {

	/**
	 * hbm2ddl "create" rebuilds the schema whenever a factory is built, so each factory starts
	 * with an empty Item table; the "thread" context lets getCurrentSession bind a session to the
	 * calling thread.
	 */
	public static SessionFactory buildSessionFactory() {
		return new Configuration()
				.setProperty("hibernate.connection.url", "jdbc:h2:mem:example")
				.setProperty("hibernate.hbm2ddl.auto", "create")
				.setProperty("hibernate.current_session_context_class", "thread")
				.addAnnotatedClass(Item.class)
				.buildSessionFactory();
	}

	public static void main(String[] args) throws DaoException {
		DbResourceManager resourceManager = new DbResourceManagerImpl(buildSessionFactory());
		resourceManager.connectDb();
		ItemDao itemDao = new ItemDao();

		List<Item> itemList = new ArrayList<Item>();
		for (String name : args) {
			itemList.add(new Item(name));
		}
		// The commit must happen before reading, so that the second session sees the saved rows.
		ManagedDbSession currentSession = resourceManager.getCurrentSession();
		currentSession.beginTransaction();
		itemDao.saveList(itemList, currentSession);
		currentSession.commitTransaction();

		ManagedDbSession dbSession = resourceManager.openNewSession();
		System.out.println("findAll: " + itemDao.findAll(dbSession));
		// args[0] exists only when at least one name was passed; with no arguments the list is
		// empty and findAll prints [].
		if (args.length > 0) {
			System.out.println("findAllByProperty name=" + args[0] + ": " + itemDao.findAllByProperty("name", args[0], dbSession));
		}
		dbSession.closeSession();
		resourceManager.disconnectDb();
	}
}
