/*
 * Describes a product: its type, a list of localised description texts, a description string, and
 * a reference string. The class has no setters or explicit constructor, so each field can only be
 * read here. toString prints all four fields.
 */
package com.obrodex.nsbmob.app.model.zonepurchase;

import com.obrodex.nsbmob.app.model.LocaleText;

import java.io.Serializable;
import java.util.List;

public class ProductDefinitionDto implements Serializable {

    private static final long serialVersionUID = 1L;
    private ProductTypeEnum type;
    private List<LocaleText> descriptionBundle;
    private String productDescription;
    private String reference;

    @Override
    public String toString() {
        return "ProductDefinitionDto [type=" + type + ", descriptionBundle=" + descriptionBundle + ", productDescription=" + productDescription + ", reference=" + reference + "]";
    }

    /**
     * @return the type
     */
    public ProductTypeEnum getType() {
        return type;
    }

    /**
     * @return the descriptionBundle
     */
    public List<LocaleText> getDescriptionBundle() {
        return descriptionBundle;
    }

    /**
     * @return the productDescription
     */
    public String getProductDescription() {
        return productDescription;
    }

    /**
     * @return the reference
     */
    public String getReference() {
        return reference;
    }

}
