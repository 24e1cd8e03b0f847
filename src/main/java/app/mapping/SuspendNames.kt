/*
 * Holds the qualified name and class identifier for suspend, each built once and shared.
 */
package app.mapping

import builtins.BuiltinNames
import names.ClassIdentifier
import names.QualifiedName
import names.SimpleName

object SuspendNames {
        /**
         * JvmField lets Java read these as plain static fields rather than through getters.
         */
        @JvmField
        val SUSPEND_FQ_NAME = QualifiedName("kotlin.suspend")
        @JvmField
        val SUSPEND_CLASS_ID = ClassIdentifier(BuiltinNames.suspendPackage, SimpleName.identifier("suspend"))
    }
