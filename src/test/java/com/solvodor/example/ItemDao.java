/*
 * Binds the generic Hibernate DAO to Item, whose id property is "id".
 */
package com.solvodor.example;

import com.solvodor.hibernate.db.dao.BaseDaoImpl;

public class ItemDao extends BaseDaoImpl<Item, Long> {

	@Override
	public String getIdFieldName() {
		return "id";
	}
}
