/*
 * Generic Hibernate DAO that performs create, update, delete and Criteria-based lookups for one
 * entity type, working on a session the caller supplies. Most methods first call
 * checkDbSessionValid, then cast getSessionObject to a Hibernate Session. They never open, commit
 * or close sessions, so the caller owns transaction boundaries. Every list query orders by the id
 * field, which keeps paged results stable between calls.
 */
package com.solvodor.hibernate.db.dao;

import com.solvodor.db.DbSession;
import com.solvodor.db.dao.BaseDao;
import com.solvodor.db.dao.exception.DaoException;
import com.solvodor.dto.BaseDto;

import java.io.Serializable;
import java.lang.reflect.ParameterizedType;
import java.util.ArrayList;
import java.util.List;

import org.hibernate.Criteria;
import org.hibernate.Session;
import org.hibernate.criterion.Example;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.Restrictions;

public abstract class BaseDaoImpl<E extends BaseDto, PK extends Serializable> implements BaseDao<E,PK> {

	protected Class<E> entityClass;
	
    /**
     * Reads the entity type from the subclass's generic declaration: for a subclass declared as
     * extending BaseDaoImpl<User, Long>, entityClass becomes User.class. A subclass that does not
     * directly supply concrete type arguments makes the cast fail with ClassCastException.
     */
    @SuppressWarnings("unchecked")
	public BaseDaoImpl() {
        ParameterizedType genericSuperclass = (ParameterizedType) getClass().getGenericSuperclass();
        this.entityClass = (Class<E>) genericSuperclass.getActualTypeArguments()[0];
    }
    
    @Override
	public Class<E> getEntityClass() {
		return entityClass;
	}
    
	@Override
	public void save(E entity, DbSession dbSession) throws DaoException {
		dbSession.checkDbSessionValid();
		Session session = (Session)dbSession.getSessionObject();
		session.save(entity);
	}
	
	@Override
	public void saveList(List<E> entityList, DbSession dbSession) throws DaoException {
		dbSession.checkDbSessionValid();
		Session session = (Session)dbSession.getSessionObject();
		
		// Entities are saved one by one in list order inside the same session; an empty list does
		// nothing.
		for (E entity : entityList) {
			session.save(entity);
		}
	}
	
	@Override
	public void update(E entity, DbSession dbSession) throws DaoException {
		dbSession.checkDbSessionValid();
		Session session = (Session)dbSession.getSessionObject();
		session.update(entity);
	}
	
	@Override
	public void updateList(List<E> entityList, DbSession dbSession) throws DaoException {
		dbSession.checkDbSessionValid();
		Session session = (Session)dbSession.getSessionObject();
		for (E entity : entityList) {
			session.update(entity);
		}
	}
	
	@Override
	public void delete(E entity, DbSession dbSession) throws DaoException {
		dbSession.checkDbSessionValid();
		Session session = (Session)dbSession.getSessionObject();
		
		session.delete(entity);
	}
	
	@Override
	public void deleteList(List<E> entityList, DbSession dbSession) throws DaoException {
		dbSession.checkDbSessionValid();
		Session session = (Session)dbSession.getSessionObject();
		
		for (E entity : entityList) {
			session.delete(entity);
		}
	}
	
	@Override
	@SuppressWarnings("unchecked")
	public E findById(PK idObject, DbSession dbSession) throws DaoException
	{
		dbSession.checkDbSessionValid();
		Session session = (Session)dbSession.getSessionObject();
		// Matches the id through a Criteria restriction, so a missing row yields null rather than
		// an exception.
		Criteria crit = session.createCriteria(getEntityClass());
		crit.add(Restrictions.eq(getIdFieldName(), idObject));
		return (E) crit.uniqueResult();
	}
	
	@Override
	@SuppressWarnings("unchecked")
	public List<E> findList(List<PK> idList, DbSession dbSession) throws DaoException
	{
		Session session = (Session)dbSession.getSessionObject();
		// The result keeps the size and order of idList; each id with no matching row contributes
		// a null entry at its position.
		List<E> entityList = new ArrayList<E>(idList.size()); 
		for (PK idObject : idList)
		{
			// One query per id, so n ids cost n round trips.
			Criteria crit = session.createCriteria(getEntityClass());
			crit.add(Restrictions.eq(getIdFieldName(), idObject));
			
			entityList.add((E)crit.uniqueResult());
		}
		return entityList;
	}
	
	@Override
	@SuppressWarnings("unchecked")
	public List<E> findAll(DbSession dbSession) throws DaoException {
		dbSession.checkDbSessionValid();
		Session session = (Session)dbSession.getSessionObject();
		Criteria crit = session.createCriteria(getEntityClass());
		// Ascending id order gives a repeatable order for callers and for the paged variant below.
		crit.addOrder(Order.asc(getIdFieldName()));
		return crit.list();
	}
	
	@Override
	@SuppressWarnings("unchecked")
	public List<E> findAll(int firstResult, int maxResults, DbSession dbSession) throws DaoException {
		dbSession.checkDbSessionValid();
		Session session = (Session)dbSession.getSessionObject();
		Criteria crit = session.createCriteria(getEntityClass());
		crit.addOrder(Order.asc(getIdFieldName()));
		// firstResult is zero-based: with firstResult 20 and maxResults 10 the query returns rows
		// 21 to 30 in id order.
		crit.setFirstResult(firstResult);
		crit.setMaxResults(maxResults);
		return crit.list();
	}
	
	@Override
	@SuppressWarnings("unchecked")
	public List<E> findAllByProperty(String propertyName, Object propertyValue, DbSession dbSession) throws DaoException {
		dbSession.checkDbSessionValid();
		Session session = (Session)dbSession.getSessionObject();
		Criteria crit = session.createCriteria(getEntityClass());
		// propertyName must be a mapped property name of the entity, not a column name.
		crit.add(Restrictions.eq(propertyName, propertyValue));
		crit.addOrder(Order.asc(getIdFieldName()));
		return crit.list();
	}
	
	@Override
	@SuppressWarnings("unchecked")
	public List<E> findAllByProperty(String propertyName, Object propertyValue, int firstResult, int maxResults, DbSession dbSession) throws DaoException {
		dbSession.checkDbSessionValid();
		Session session = (Session)dbSession.getSessionObject();
		Criteria crit = session.createCriteria(getEntityClass());
		crit.add(Restrictions.eq(propertyName, propertyValue));
		crit.addOrder(Order.asc(getIdFieldName()));
		crit.setFirstResult(firstResult);
		crit.setMaxResults(maxResults);
		return crit.list();
	}
	
	@Override
	@SuppressWarnings("unchecked")
	public List<E> findByExample(E entity, DbSession dbSession) throws DaoException {
		dbSession.checkDbSessionValid();
		Session session = (Session)dbSession.getSessionObject();
		Criteria crit = session.createCriteria(getEntityClass());
		// Builds the filter from the sample entity's property values; Hibernate's Example skips
		// null-valued properties and the identifier by default, so only the set fields narrow the
		// match.
		Example example = Example.create(entity);
		crit.add (example);
		crit.addOrder(Order.asc(getIdFieldName()));
		
		return crit.list();
	}
	
	@Override
	@SuppressWarnings("unchecked")
	public List<E> findByExample(E entity, int firstResult, int maxResults, DbSession dbSession) throws DaoException {
		dbSession.checkDbSessionValid();
		Session session = (Session)dbSession.getSessionObject();
		Criteria crit = session.createCriteria(getEntityClass());
		Example example = Example.create(entity);
		crit.add (example);
		crit.addOrder(Order.asc(getIdFieldName()));
		// Same paging as findAll, applied after the example filter and id ordering.
		crit.setFirstResult(firstResult);
		crit.setMaxResults(maxResults);
		return crit.list();
	}
}
