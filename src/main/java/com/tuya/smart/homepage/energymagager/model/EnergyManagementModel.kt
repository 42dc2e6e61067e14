/*
 * Implements the model interface by forwarding both calls unchanged to one
 * EnergyManagementBusiness created with the model, so request building, parsing and error mapping
 * all happen there.
 */
package com.tuya.smart.homepage.energymagager.model

import com.tuya.smart.homepage.energy.management.api.business.EnergyManagementPanelInfoResultListener
import com.tuya.smart.homepage.energy.management.api.business.EnergyManagementResultListener
import com.tuya.smart.homepage.energy.management.api.business.IEnergyManagementModel
import com.tuya.smart.homepage.energymagager.business.EnergyManagementBusiness

class EnergyManagementModel: IEnergyManagementModel {

    /**
     * Created eagerly and never reassigned in this class, so the null-aware calls below always
     * reach this instance.
     */
    private var mEnergyManagementBusiness: EnergyManagementBusiness? = EnergyManagementBusiness()

    override fun checkEnergyManagementEntrance(homeId: Long, listener: EnergyManagementResultListener) {
        mEnergyManagementBusiness?.checkEnergyManagementEntrance(homeId, listener)
    }

    override fun getEnergyManagementEntranceInfo(homeId: Long, productIds: String, zigbeeGroup: Boolean, listener: EnergyManagementPanelInfoResultListener) {
        mEnergyManagementBusiness?.getEnergyManagementEntranceInfo(homeId, productIds, zigbeeGroup, listener)
    }

}
