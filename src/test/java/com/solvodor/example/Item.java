/*
 * Minimal JPA entity for the example and tests; the database assigns id on insert, so toString
 * shows "null name" until saved.
 */
package com.solvodor.example;

import com.solvodor.dto.BaseDto;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;

@Entity
public class Item extends BaseDto {

	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	private Long id;

	private String name;

	/**
	 * Hibernate needs this no-argument constructor to build loaded rows.
	 */
	protected Item() {
	}

	public Item(String name) {
		this.name = name;
	}

	public Long getId() {
		return id;
	}

	public void setName(String name) {
		this.name = name;
	}

	@Override
	public String toString() {
		return id + " " + name;
	}
}
