package com.vallera.podifi.android.client.whitelabel.lib.utils

import android.content.Context
import android.text.TextUtils
import com.vallera.podifi.android.client.whitelabel.lib.model.AdditionalText
import com.vallera.podifi.android.client.whitelabel.lib.model.Optin
import forms.FormRequestBase
import fragments.FormConfiguration

/**
 * Form request that only keeps the additional texts and optins whose names are fields of the form configuration.
 * Fields and subfields are joined with commas.
 * @param context context
 * @param source FormRequestBase to use as a template
 */
class FilteredFormFields(context: Context, source: FormRequestBase,
                         val formConfiguration: FormConfiguration) : FormRequestBase(context, source.data) {

    /**
     * Returns null when nothing parses, when no text name is a configured field, or when
     * serialising fails, so an empty list is never sent.
     */
    override fun getAdditionalTexts(): String? {
        val additionalTexts: Array<AdditionalText> = ModelParsers.parseAdditionalTexts(super.getAdditionalTexts())
                ?: return null
        val textResult = ArrayList<AdditionalText>()
        for (text in additionalTexts) {
            if (formConfiguration.fields.contains(text.name)) {
                textResult.add(text)
            }
        }
        // Return the filtered additional texts that we find while ignoring the rest
        return if (textResult.isEmpty()) null else try {
            JsonUtils.mapper.writeValueAsString(textResult)
        } catch (e: Exception) {
            timber.log.Timber.e(e, "Could not parse additional text fields to string")
            null
        }
    }

    /**
     * Joins with commas: for example, [name, email] gives name,email. Empty subfields give an
     * empty string, not null.
     */
    override fun getSubfields(): String? {
        return TextUtils.join(",", formConfiguration.subfields)
    }

    /**
     * Same rule as getAdditionalTexts. An optin is kept only when its name is a configured field,
     * otherwise the result is null.
     */
    override fun getOptins(): String? {
        val optins: Array<Optin> = ModelParsers.parseOptins(super.getOptins())
                ?: return null
        val optinResult = ArrayList<Optin>()
        for (optin in optins) {
            if (formConfiguration.fields.contains(optin.name)) {
                optinResult.add(optin)
            }
        }
        // Return the filtered optins that we find while ignoring the rest
        return if (optinResult.isEmpty()) null else try {
            JsonUtils.mapper.writeValueAsString(optinResult)
        } catch (e: Exception) {
            timber.log.Timber.e(e, "Could not parse optin fields to string")
            null
        }
    }

    override fun getFields(): String? {
        return TextUtils.join(",", formConfiguration.fields)
    }

    /**
     * Always true for this request type.
     */
    override fun isFilteringEnabled(): Boolean {
        return true
    }
}
