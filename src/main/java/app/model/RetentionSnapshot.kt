/*
 * Mutable retention snapshot record; spiralId is nullable yet has no default, so callers must pass
 * it, even as null, along with context.
 */
package app.model

data class RetentionSnapshot(
        var id: Long? = null,
        var spiralId:Long?,
        var time: Long = -1,
        var value:Int = -1,
        var context:Int,
        var current : Boolean=false,
        var data: String = "") {




    override fun toString(): String {
        return "RetentionSnapshot(id=$id, spiralId=$spiralId, time=$time, value=$value, context=$context, current=$current, data=$data)"
    }


}
