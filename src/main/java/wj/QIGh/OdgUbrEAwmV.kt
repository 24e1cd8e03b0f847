package wj.QIGh

object OdgUbrEAwmV {
    const val evOjW = "unlock"
    const val retZskBspStl = "SELECT * FROM cache_config WHERE id = ?"
}
