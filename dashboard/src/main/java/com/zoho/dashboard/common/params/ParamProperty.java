package com.zoho.dashboard.common.params;

/**
 * <code>ParamProperty.java</code> holds the properties of independent parameters.
 *
 */
public class ParamProperty<T> {
	/**
	 * T is the Java type of the default and actual values; VALUE_TYPE is held separately, and
	 * nothing here checks that the two agree.
	 */
	private String name;
	private String aliasName;
	private T actualValue,defValue;
	/**
	 * STRING applies whenever a constructor without a type argument is used.
	 */
	private VALUE_TYPE type = VALUE_TYPE.STRING;
	private int encodeType;
	
	public enum VALUE_TYPE {
		STRING("String",0),BOOLEAN("boolean",1),INT("int",2),LONG("long",3),JSONOBJECT("jobj",4),JSONARRAY("jarray",5);
		
		private int value;
		private String type;
		VALUE_TYPE(String type,int value) {
			this.type = type;
			this.value = value;
		}
	}
	
	public enum STORAGE_TYPE {
		MANDATORY,OPTIONAL;
	}
	
	public VALUE_TYPE getType() {
		return type;
	}

	public void setType(VALUE_TYPE type) {
		this.type = type;
	}

	public int getEncodeType() {
		return encodeType;
	}

	public void setEncodeType(int encodeType) {
		this.encodeType = encodeType;
	}

	/**
	 * Returns the name.
	 * @return String
	 */
	public String getName() {
		return name;
	}

	/**
	 * Sets the name.
	 * @param name The name to set
	 */
	public void setName(String name) {
		this.name = name;
	}

	/**
	 * Returns the aliasName.
	 * @return String
	 */
	public String getAliasName() {
		// Falls back to name when no alias is set, so the result is non-null whenever name is.
		return aliasName != null ? aliasName : name;
	}

	/**
	 * Sets the aliasName.
	 * @param aliasName The aliasName to set
	 */
	public void setAliasName(String aliasName) {
		this.aliasName = aliasName;
	}

	/**
	 * Returns the actualValue.
	 * @return T
	 */
	public T getActualValue() {
		return actualValue;
	}

	/**
	 * Sets the actualValue.
	 * @param actualValue The actualValue to set
	 */
	public void setActualValue(T actualValue) {
		this.actualValue = actualValue;
	}

	/**
	 * Returns the defValue.
	 * @return T
	 */
	public T getDefValue() {
		return defValue;
	}

	/**
	 * Sets the defValue.
	 * @param defValue The defValue to set
	 */
	public void setDefValue(T defValue) {
		this.defValue = defValue;
	}
	
	/**
	 * Null unless a constructor taking STORAGE_TYPE or setStorageType sets it.
	 */
	private STORAGE_TYPE storage;
	
	public ParamProperty(String name, T defValue,VALUE_TYPE type) {
		this.name = name;
		this.defValue = defValue;
		this.type = type;
	}
	
	public ParamProperty(String name, T defValue) {
		this.name = name;
		this.defValue = defValue;
	}
	
	public ParamProperty(String name, T defValue, String aliasName, VALUE_TYPE type) {
		this.name = name;
		this.defValue = defValue;
		this.aliasName = aliasName;
		this.type = type;
	}
	
	public ParamProperty(String name, T defValue, String aliasName, VALUE_TYPE type, STORAGE_TYPE storage) {
		this.name = name;
		this.defValue = defValue;
		this.aliasName = aliasName;
		this.type = type;
		this.setStorageType(storage);
	}
	
	public ParamProperty(String name, T defValue, VALUE_TYPE type, STORAGE_TYPE storage) {
		this.name = name;
		this.defValue = defValue;
		this.aliasName = aliasName;
		this.type = type;
		this.setStorageType(storage);
	}

	public STORAGE_TYPE getStorageType() {
		return storage;
	}

	public void setStorageType(STORAGE_TYPE storage) {
		this.storage = storage;
	}
	
	/**
	 * Unset (null) storage counts as not optional, the same as MANDATORY.
	 */
	public boolean isOptional() {
		return storage == STORAGE_TYPE.OPTIONAL;
	}
}
