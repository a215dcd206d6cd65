/*
 * Maps the lowercase color keys of serialized beacon data to enum values through Gson's
 * SerializedName, each value carrying a readable display name.
 */
package com.estimote.indoorsdk_module.cloud

import android.support.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
enum class LocationBeaconColor(val text: String) {
    /**
     * Gson turns a key not listed here into null rather than into UNKNOWN.
     */
    @SerializedName("unknown") UNKNOWN("Unknown"),
    @SerializedName("mint") MINT_COCKTAIL("Mint Cocktail"),
    @SerializedName("ice") ICY_MARSHMALLOW("Icy Marshmallow"),
    @SerializedName("blueberry") BLUEBERRY_PIE("Blueberry Pie"),
    @SerializedName("beetroot") SWEET_BEETROOT("Sweet Beetroot"),
    @SerializedName("candy") CANDY_FLOSS("Candy Floss"),
    @SerializedName("lemon") LEMON_TART("Lemon Tart"),
    @SerializedName("vanilla") VANILLA_JELLO("Vanilla Jello"),
    @SerializedName("liquorice") LIQUORICE_SWIRL("Liquorice Swirl"),
    @SerializedName("white") WHITE("White"),
    @SerializedName("black") BLACK("Black"),
    @SerializedName("grey") GREY("Grey"),
    @SerializedName("transparent") TRANSPARENT("Transparent");

    /**
     * Printing a color therefore shows its display name, for example "Mint Cocktail" rather than
     * MINT_COCKTAIL.
     */
    override fun toString(): String = text
}
