/*
 * A serializable category node that links to its child categories and to its parent, so a category
 * tree can be walked in both directions. A title-visibility flag can be set per node, and equality
 * compares ids only.
 */
package com.dorsania.nongshang.entity;

import java.io.Serializable;
import java.util.List;

public class CategoryVO implements Serializable {
    private static final long serialVersionUID = 1L;

    private String id;
    private String name;
    private String iconUrl;
    /**
     * The child list and the parent reference are set separately, so keeping the two directions
     * consistent is up to the caller.
     */
    private List<CategoryVO> children;
    private CategoryVO parent;
    private boolean showTitle;

    public CategoryVO() {
        super();
    }

    public CategoryVO(String name) {
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public List<CategoryVO> getChildren() {
        return children;
    }

    public void setChildren(List<CategoryVO> children) {
        this.children = children;
    }

    public CategoryVO getParent() {
        return parent;
    }

    public void setParent(CategoryVO parent) {
        this.parent = parent;
    }

    public boolean isShowTitle() {
        return showTitle;
    }

    public void setShowTitle(boolean showTitle) {
        this.showTitle = showTitle;
    }

    /**
     * Only ids are compared, so two nodes with null ids are equal. Children and parent are
     * ignored, which also keeps the comparison from recursing through the tree.
     */
    @Override
    public boolean equals(Object o) {
        if (o == null || !(o instanceof CategoryVO)) {
            return false;
        }
        CategoryVO category = (CategoryVO) o;
        return getId() == null ? category.getId() == null : getId().equals(category.getId());
    }
}
