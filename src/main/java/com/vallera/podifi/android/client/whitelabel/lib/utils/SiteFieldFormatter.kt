/*
 * Builds one readable line from the chosen site name and address fields.
 */
package com.vallera.podifi.android.client.whitelabel.lib.utils

import com.vallera.podifi.android.sdk.model.Site
import forms.FormRequestBase

object SiteFieldFormatter {
    @JvmStatic
    fun joinSiteFields(
        config: FormRequestBase?,
        site: Site?,
        fieldsArray: List<String>
    ): String {
        val fieldMapping =
            mapOf(
                "site.name" to (site?.name ?: ""),
                "site.address.addressline1" to (site?.address?.addressLineOne ?: ""),
                "site.address.addressline2" to (site?.address?.addressLineTwo ?: ""),
                "site.address.city" to (site?.address?.city ?: ""),
                "site.address.postcode" to (site?.address?.postCode ?: "")
            )

        // Unknown keys and null fields become empty strings and are dropped; for example, keys
        // site.name, x and site.address.city with name "Depot" and a null city give "Depot", and
        // several values are joined with ", ".
        return fieldsArray.map { fieldName -> fieldMapping[fieldName] ?: "" }
            .filter { it.isNotEmpty() }
            .joinToString { it }
    }
}
