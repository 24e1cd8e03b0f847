package app.protobuf

import Rk.g_2
import Rk.i_2

/**
 * Holds the extension registry and the protobuf extensions for annotations and constant values.
 */
abstract class ProtoExtensionHolder(
    val extensionRegistry: g_2,
    private val packageFqName: i_2.f_2,
    val constructorAnnotation: i_2.f_2,
    val classAnnotation: i_2.f_2,
    val functionAnnotation: i_2.f_2,
    val fieldAnnotation: i_2.f_2?,
    val propertyAnnotation: i_2.f_2,
    val propertyGetterAnnotation: i_2.f_2,
    val propertySetterAnnotation: i_2.f_2,
    val valueParameterAnnotation: i_2.f_2?,
    val valueAnnotation: i_2.f_2?,
    val typeAliasAnnotation: i_2.f_2?,
    val enumEntryAnnotation: i_2.f_2,
    val compileTimeValue: i_2.f_2,
    val parameterAnnotation: i_2.f_2,
    val typeAnnotation: i_2.f_2,
    val typeParameterAnnotation: i_2.f_2,
)
