/*
 * Holds one JS array variable and its entries, either plain literals or named groups; getModules
 * fills only one of the two lists, and process writes groups as nested objects whenever the group
 * list is non-empty.
 */
package com.zoho.dashboard.i18n;

import java.util.ArrayList;
import java.util.List;

class Variable {

    private String name = "";
    private List<Literals> literals = new ArrayList<Literals>();
    private List<Group> groups = new ArrayList<Group>();

    private Variable(String name) {
        this.name = name;
    }

    public static Variable getInstance(String name) {
        return new Variable(name);
    }

    public String getName() {
        return name;
    }

    public List<Literals> getLiterals() {
        return literals;
    }

    public List<Group> getGroups() {
        return groups;
    }

    public void addGroups(Group group) {
        groups.add(group);
    }

    public void addLiterals(Literals literal) {
        literals.add(literal);
    }

}
