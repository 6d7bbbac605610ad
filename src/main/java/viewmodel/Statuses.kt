package viewmodel

import androidx.lifecycle.MutableLiveData
import model.StatusLoadResult
import model.StatusType
import java.util.EnumMap

/** The LiveData of a status type in one of the view model's maps; the first call for a type puts it there. */
fun getStatuses(map: EnumMap<StatusType, MutableLiveData<StatusLoadResult>>, type: StatusType): MutableLiveData<StatusLoadResult> =
    synchronized(map) { map.getOrPut(type) { MutableLiveData() } }
