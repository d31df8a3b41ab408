/*
 * Describes one passenger category: localized singular, plural and descriptive names, an id, a
 * discount kind, a sort position, an operator and a per-passenger accommodation limit. Identity
 * rests only on categoryId, through equals and hashCode. Ordering rests only on sortOrder, through
 * compareTo. Only categoryId carries Gson's @Expose, so a Gson instance that requires the
 * annotation sends just the id.
 */
package com.obrodex.nsbmob.app.model.order;

import com.google.gson.annotations.Expose;
import com.obrodex.nsbmob.app.model.LocaleText;
import com.obrodex.nsbmob.app.model.zonepurchase.OperatorEnum;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class PassengerCategoryDto implements Serializable, Comparable<PassengerCategoryDto> {
	private static final long serialVersionUID = 1243883273899066082L;
	/**
	 * The three text lists start as empty ArrayLists, so a new instance returns an empty list
	 * rather than null. Their setters can still store null.
	 */
	private List<LocaleText> categoryName = new ArrayList<LocaleText>();
	private List<LocaleText> pluralName = new ArrayList<LocaleText>();
	private List<LocaleText> categoryDescription = new ArrayList<LocaleText>();
	@Expose
	private int categoryId;
	private DiscountTypeEnum discountType;
	private int sortOrder;
	private OperatorEnum operator;
	private int maxAccomodationsPerPassenger;
	
	public int getSortOrder() {
		return sortOrder;
	}
	public void setSortOrder(int sortOrder) {
		this.sortOrder = sortOrder;
	}
	/**
	 * @return the discountType
	 */
	public DiscountTypeEnum getDiscountType() {
		return discountType;
	}
	/**
	 * @param discountType the discountType to set
	 */
	public void setDiscountType(DiscountTypeEnum discountType) {
		this.discountType = discountType;
	}
	public int getCategoryId() {
		return categoryId;
	}
	public void setCategoryId(int categoryId) {
		this.categoryId = categoryId;
	}
	public List<LocaleText> getCategoryName() {
		return categoryName;
	}
	public void setCategoryName(List<LocaleText> categoryName) {
		this.categoryName = categoryName;
	}
	
	
	public List<LocaleText> getCategoryDescription() {
		return categoryDescription;
	}
	public void setCategoryDescription(List<LocaleText> categoryDescription) {
		this.categoryDescription = categoryDescription;
	}

	public OperatorEnum getOperator() {
		return operator;
	}
	public void setOperator(OperatorEnum operator) {
		this.operator = operator;
	}
	public List<LocaleText> getPluralName() {
		return pluralName;
	}
	public void setPluralName(List<LocaleText> pluralName) {
		this.pluralName = pluralName;
	}
	/**
	 * Orders ascending by sortOrder, using < and > so that no subtraction can overflow. Two
	 * categories with different ids but the same sortOrder compare as 0.
	 */
	public int compareTo(PassengerCategoryDto o) {
				
		if (sortOrder<o.sortOrder)
			return -1;
		else if(sortOrder>o.sortOrder)
			return 1;
		return 0;
	}
	
	/**
	 * Two categories are equal when their categoryId matches, whatever their names, sort order or
	 * discount.
	 */
	@Override
	public boolean equals(Object obj) {
		if (this == obj)
            return true;
        // getClass() rather than instanceof, so an instance of a subclass never equals an instance
        // of this class, even with the same id.
        if (obj == null || getClass() != obj.getClass())
            return false;
        
        PassengerCategoryDto other = (PassengerCategoryDto) obj;
        
        if (categoryId != other.categoryId)
            return false;

        return true;
	}
	@Override
	public int hashCode() {
		// Returns the id itself, which keeps hashCode consistent with equals: two categories with
		// the same id, for example 7, both hash to 7.
		return categoryId;
	}
	public int getMaxAccomodationsPerPassenger() {
		return maxAccomodationsPerPassenger;
	}
	public void setMaxAccomodationsPerPassenger(int maxAccomodationsPerPassenger) {
		this.maxAccomodationsPerPassenger = maxAccomodationsPerPassenger;
	}
	
}
