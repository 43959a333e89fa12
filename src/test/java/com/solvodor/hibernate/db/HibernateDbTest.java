/*
 * Exercises the Hibernate-backed resource manager, sessions and ItemDao against an in-memory
 * database rebuilt for each test: connect() builds a new session factory, whose schema is
 * recreated, and disconnect() shuts it down afterwards. Expected strings rely on identity ids
 * starting at 1 in insert order. begin() and commit() wrap a new session in one transaction and
 * then close it. saved() stores the four shared items, giving them ids 1 to 4, and returns another
 * open session for reads.
 */
package com.solvodor.hibernate.db;

import static org.junit.Assert.*;

import com.solvodor.db.DbResourceManager;
import com.solvodor.db.DbSession;
import com.solvodor.db.ManagedDbSession;
import com.solvodor.db.dao.exception.DaoException;
import com.solvodor.example.Example;
import com.solvodor.example.Item;
import com.solvodor.example.ItemDao;

import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class HibernateDbTest {

	private DbResourceManager resourceManager;
	private ItemDao itemDao = new ItemDao();
	/**
	 * JUnit creates a new test instance per test method, so names changed here in one test do not
	 * leak into another; saved() gives ids 1 pear, 2 apple, 3 pear, 4 pear.
	 */
	private List<Item> itemList = Arrays.asList(new Item("pear"), new Item("apple"), new Item("pear"), new Item("pear"));

	@Before
	public void connect() throws DaoException {
		resourceManager = new DbResourceManagerImpl(Example.buildSessionFactory());
		resourceManager.connectDb();
	}

	@After
	public void disconnect() throws DaoException {
		resourceManager.disconnectDb();
	}

	private ManagedDbSession begin() throws DaoException {
		ManagedDbSession dbSession = resourceManager.openNewSession();
		dbSession.beginTransaction();
		return dbSession;
	}

	private void commit(ManagedDbSession dbSession) throws DaoException {
		dbSession.commitTransaction();
		dbSession.closeSession();
	}

	/**
	 * A separate session makes assertions reflect committed rows, not entities held by the writing
	 * session.
	 */
	private String findAll() throws DaoException {
		return itemDao.findAll(resourceManager.openNewSession()).toString();
	}

	private ManagedDbSession saved() throws DaoException {
		ManagedDbSession dbSession = begin();
		itemDao.saveList(itemList, dbSession);
		commit(dbSession);
		// commit() has already closed the writing session, so reads need a fresh one.
		return resourceManager.openNewSession();
	}

	@Test
	public void handsOutSessionsUntilDisconnected() throws DaoException {
		ManagedDbSession currentSession = resourceManager.getCurrentSession();
		// Repeated getCurrentSession calls on one thread are expected to share the same Hibernate
		// session, while openNewSession yields a distinct one.
		assertSame(currentSession.getSessionObject(), resourceManager.getCurrentSession().getSessionObject());
		ManagedDbSession newSession = resourceManager.openNewSession();
		assertTrue(newSession.isOpen());
		assertNotSame(currentSession.getSessionObject(), newSession.getSessionObject());
		// After disconnecting, opening a session is expected to fail with IllegalStateException
		// rather than DaoException.
		resourceManager.disconnectDb();
		try {
			resourceManager.openNewSession();
			fail();
		} catch (IllegalStateException e) {
		}
	}

	@Test
	public void commitKeepsRollbackDropsAndCloseCloses() throws DaoException {
		ManagedDbSession dbSession = begin();
		itemDao.save(new Item("kept"), dbSession);
		dbSession.commitTransaction();
		dbSession.beginTransaction();
		itemDao.save(new Item("dropped"), dbSession);
		dbSession.rollbackTransaction();
		dbSession.closeSession();
		assertFalse(dbSession.isOpen());
		// Only the committed insert survives, as id 1.
		assertEquals("[1 kept]", findAll());
	}

	@Test
	public void flushWritesAndClearDetaches() throws DaoException {
		ManagedDbSession dbSession = begin();
		Item item = new Item("old");
		itemDao.save(item, dbSession);
		item.setName("new");
		// flush writes the pending name change and clear empties the session, so findById must
		// load a new instance from the row.
		dbSession.flush();
		dbSession.clear();
		Item found = itemDao.findById(item.getId(), dbSession);
		assertNotSame(item, found);
		assertEquals("1 new", found.toString());
		dbSession.rollbackTransaction();
	}

	@Test
	public void invalidSessionIsRefused() throws DaoException {
		// A session wrapping null and a closed session must each be refused with these exact
		// messages.
		assertRefused(new DbSessionImpl(null), "Hibernate session is NULL.");
		ManagedDbSession dbSession = resourceManager.openNewSession();
		dbSession.closeSession();
		assertRefused(dbSession, "Hibernate session is NOT OPEN.");
	}

	private void assertRefused(DbSession dbSession, String message) {
		try {
			itemDao.findAll(dbSession);
			fail();
		} catch (DaoException e) {
			assertEquals(message, e.getMessage());
		}
	}

	@Test
	public void saveAndSaveList() throws DaoException {
		ManagedDbSession dbSession = begin();
		itemDao.save(new Item("fig"), dbSession);
		// subList(0, 2) is pear and apple, which take ids 2 and 3 after fig.
		itemDao.saveList(itemList.subList(0, 2), dbSession);
		commit(dbSession);
		assertEquals("[1 fig, 2 pear, 3 apple]", findAll());
	}

	@Test
	public void updateAndUpdateList() throws DaoException {
		saved();
		// These are the instances saved() persisted, now holding ids 1 to 3, so the updates target
		// existing rows and the fourth pear stays unchanged.
		itemList.get(0).setName("plum");
		itemList.get(1).setName("kiwi");
		itemList.get(2).setName("lime");
		ManagedDbSession dbSession = begin();
		itemDao.update(itemList.get(0), dbSession);
		itemDao.updateList(itemList.subList(1, 3), dbSession);
		commit(dbSession);
		assertEquals("[1 plum, 2 kiwi, 3 lime, 4 pear]", findAll());
	}

	@Test
	public void deleteAndDeleteList() throws DaoException {
		saved();
		ManagedDbSession dbSession = begin();
		itemDao.delete(itemList.get(0), dbSession);
		// subList(2, 4) removes ids 3 and 4; with id 1 also deleted, only apple remains.
		itemDao.deleteList(itemList.subList(2, 4), dbSession);
		commit(dbSession);
		assertEquals("[2 apple]", findAll());
	}

	@Test
	public void findByIdAndFindList() throws DaoException {
		ManagedDbSession dbSession = saved();
		assertEquals("2 apple", itemDao.findById(2L, dbSession).toString());
		// An unknown id yields null, not an exception.
		assertNull(itemDao.findById(9L, dbSession));
		// Results follow the order of the requested ids, not id order.
		assertEquals("[2 apple, 1 pear]", itemDao.findList(Arrays.asList(2L, 1L), dbSession).toString());
	}

	@Test
	public void findAllInIdOrderAndPaged() throws DaoException {
		ManagedDbSession dbSession = saved();
		assertEquals("[1 pear, 2 apple, 3 pear, 4 pear]", itemDao.findAll(dbSession).toString());
		// Offset 1 and size 2 skip id 1 and return ids 2 and 3.
		assertEquals("[2 apple, 3 pear]", itemDao.findAll(1, 2, dbSession).toString());
	}

	@Test
	public void findAllByPropertyAndPaged() throws DaoException {
		ManagedDbSession dbSession = saved();
		assertEquals("[1 pear, 3 pear, 4 pear]", itemDao.findAllByProperty("name", "pear", dbSession).toString());
		// Among the pears with ids 1, 3 and 4, offset 1 with size 1 yields id 3.
		assertEquals("[3 pear]", itemDao.findAllByProperty("name", "pear", 1, 1, dbSession).toString());
	}

	@Test
	public void findByExampleAndPaged() throws DaoException {
		ManagedDbSession dbSession = saved();
		assertEquals("[1 pear, 3 pear, 4 pear]", itemDao.findByExample(new Item("pear"), dbSession).toString());
		assertEquals("[3 pear]", itemDao.findByExample(new Item("pear"), 1, 1, dbSession).toString());
	}
}
