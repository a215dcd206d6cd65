/*
 * Maps a beacon color to the drawable resource id of its small icon, with a fallback icon and a
 * separate avatar icon, all exposed through companion functions so no instance is needed.
 */
package com.estimote.indoorsdk_module.view

import com.estimote.indoorsdk_module.R
import com.estimote.indoorsdk_module.cloud.LocationBeaconColor

class BeaconIcons {
    companion object {

        /**
         * The fallback is the candy icon, the same one CANDY_FLOSS gets, so unlisted colors look
         * like candy floss beacons.
         */
        fun getDefaultIconRes(): Int {
            return R.drawable.beacon_candy_small
        }

        fun getIconRes(beaconColor: LocationBeaconColor): Int {
            return when (beaconColor) {
                LocationBeaconColor.LEMON_TART -> R.drawable.beacon_lemon_small
                LocationBeaconColor.CANDY_FLOSS -> R.drawable.beacon_candy_small
                LocationBeaconColor.BLUEBERRY_PIE -> R.drawable.beacon_blueberry_small
                LocationBeaconColor.MINT_COCKTAIL -> R.drawable.beacon_mint_small
                LocationBeaconColor.SWEET_BEETROOT -> R.drawable.beacon_beetroot_small
                LocationBeaconColor.WHITE -> R.drawable.beacon_white_small
                LocationBeaconColor.TRANSPARENT -> R.drawable.beacon_transparent_small
                LocationBeaconColor.BLACK -> R.drawable.beacon_black_small
                LocationBeaconColor.ICY_MARSHMALLOW -> R.drawable.beacon_icy_small
                LocationBeaconColor.GREY -> R.drawable.beacon_grey_small
                else -> getDefaultIconRes()
            }
        }

        /**
         * Returns the avatar drawable id, independent of any beacon color.
         */
        fun getAvatarIconRes(): Int {
            return R.drawable.avatar
        }
    }
}
