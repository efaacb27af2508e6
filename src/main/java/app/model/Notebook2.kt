/*
 * Mutable notebook record where only guid is required; the data class generates equality and copy
 * over all seven fields.
 */
package app.model

data class Notebook2(var guid:String,
                     var name:String="",
                     var source:Int =1,
                     var data: String="",
                     var lastSync:Long=0,
                     var parent:String="",
                     var remove:Boolean=false) {

    /**
     * Output is labelled "Notebook", not the class name.
     */
    override fun toString(): String {
        return "Notebook(guid=$guid, name=$name, source=$source, data=$data, lastSync=$lastSync, parent=$parent, remove=$remove)"
    }
}
