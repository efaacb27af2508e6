/*
 * Mutable priming record; noteObserverId, created and started must be passed, while id defaults to
 * null and step and lastSeen to -1.
 */
package app.model

data class Priming (
        var id: Long? =null,
        var noteObserverId:Long,
        var type:Int =0,
        var step:Int=-1,
        var created:Long,
        var started:Long,
        var lastSeen:Long=-1,
        var data:String="")  {


    override fun toString(): String {
        return "Priming(id=$id, noteObserverId=$noteObserverId, type=$type, step=$step, created=$created, started=$started, lastSeen=$lastSeen, data=$data)"
    }




}
