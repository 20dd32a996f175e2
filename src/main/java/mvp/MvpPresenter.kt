/*
 * Holds a nullable view reference between attachView and detachView.
 */
package mvp

abstract class MvpPresenter<T> {

    var view: T? = null

    fun detachView() {
        view = null
    }

    fun attachView(view: T) {
        this.view = view
    }

}
