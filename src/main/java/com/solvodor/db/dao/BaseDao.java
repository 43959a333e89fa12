/*
 * Generic persistence contract for one DTO type E keyed by a serializable PK, with single and list
 * forms of save, update and delete and lookups by id, id list, property value or example entity.
 * Every operation takes the DbSession to work in, so the caller chooses the session and its
 * transaction. The paged overloads take firstResult as a zero-based offset and maxResults as a
 * page size, as the tests show.
 */
package com.solvodor.db.dao;

import com.solvodor.db.DbSession;
import com.solvodor.db.dao.exception.DaoException;
import com.solvodor.dto.BaseDto;

import java.io.Serializable;
import java.util.List;

public interface BaseDao<E extends BaseDto, PK extends Serializable> {

	Class<E> getEntityClass();

	/**
	 * Name of the entity's id property, for example "id" for Item.
	 */
	String getIdFieldName();

	void save(E entity, DbSession dbSession) throws DaoException;

	void saveList(List<E> entityList, DbSession dbSession) throws DaoException;

	void update(E entity, DbSession dbSession) throws DaoException;

	void updateList(List<E> entityList, DbSession dbSession) throws DaoException;

	void delete(E entity, DbSession dbSession) throws DaoException;

	void deleteList(List<E> entityList, DbSession dbSession) throws DaoException;

	E findById(PK idObject, DbSession dbSession) throws DaoException;

	List<E> findList(List<PK> idList, DbSession dbSession) throws DaoException;

	List<E> findAll(DbSession dbSession) throws DaoException;

	List<E> findAll(int firstResult, int maxResults, DbSession dbSession) throws DaoException;

	List<E> findAllByProperty(String propertyName, Object propertyValue, DbSession dbSession) throws DaoException;

	List<E> findAllByProperty(String propertyName, Object propertyValue, int firstResult, int maxResults, DbSession dbSession) throws DaoException;

	/**
	 * In the tests, an unsaved Item named "pear" returns every pear row in id order.
	 */
	List<E> findByExample(E entity, DbSession dbSession) throws DaoException;

	List<E> findByExample(E entity, int firstResult, int maxResults, DbSession dbSession) throws DaoException;
}
