/*
 * Forms a tree of region types, where each node has a root TypeBean and child nodes of the same
 * kind, and equality and hashing depend only on the root's id and name.
 */
package com.quanetro.ffce.business.certify.bean;

import com.quanetro.ffce.ui.base.TypeBean;

import java.io.Serializable;
import java.util.ArrayList;

public class RegionAssociationBean implements Serializable {

    private TypeBean root;
    private ArrayList<RegionAssociationBean> children;

    public RegionAssociationBean() {
    }

    public RegionAssociationBean(TypeBean root, ArrayList<RegionAssociationBean> children) {
        this.root = root;
        this.children = children;
    }

    public TypeBean getRoot() {
        return root;
    }

    public void setRoot(TypeBean root) {
        this.root = root;
    }

    public ArrayList<RegionAssociationBean> getChildren() {
        return children;
    }

    public void setChildren(ArrayList<RegionAssociationBean> children) {
        this.children = children;
    }

    @Override
    public boolean equals(Object obj) {
        // Compares the root id and name with equals and ignores children, so two nodes with the
        // same root but different subtrees are equal.
        RegionAssociationBean bean = (RegionAssociationBean) obj;
        return this.getRoot().getId().equals(bean.getRoot().getId()) && this.getRoot().getName().equals
                (bean.getRoot().getName());
    }

    @Override
    public int hashCode() {
        // A node without a root hashes to 0.
        if (root == null) {
            return 0;
        }
        // For example, an id hashing to 5 and a name hashing to 7 give 31 * 5 + 7 = 162, and a
        // null id or name counts as 0.
        Object id = root.getId();
        Object name = root.getName();
        return 31 * (id == null ? 0 : id.hashCode()) + (name == null ? 0 : name.hashCode());
    }
}
