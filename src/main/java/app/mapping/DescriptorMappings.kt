package app.mapping

import descriptors.CallableMember
import descriptors.MemberVisibilities
import descriptors.MemberVisibility
import metadata.MemberKind
import metadata.Visibility

/**
 * Maps a visibility to its descriptor constant; a missing or unknown visibility maps to private.
 */
fun VisibilityOwner.toDescriptorVisibility(v: Visibility?): MemberVisibility = when (v) {
    // Each known visibility maps one-to-one; a new Visibility constant without a case here
    // silently yields private.
    Visibility.PUBLIC -> MemberVisibilities.PUBLIC
    Visibility.PROTECTED -> MemberVisibilities.PROTECTED
    Visibility.INTERNAL -> MemberVisibilities.INTERNAL
    Visibility.PRIVATE -> MemberVisibilities.PRIVATE
    Visibility.PRIVATE_TO_THIS -> MemberVisibilities.PRIVATE_TO_THIS
    Visibility.LOCAL -> MemberVisibilities.LOCAL
    else -> MemberVisibilities.PRIVATE
}

/**
 * Maps a member kind to its descriptor kind; a missing or unknown kind maps to a declaration.
 */
fun VisibilityOwner.toMemberKind(k: MemberKind?): CallableMember.Kind = when (k) {
    // DECLARATION has no case of its own; it and null both reach the default.
    MemberKind.FAKE_OVERRIDE -> CallableMember.Kind.FAKE_OVERRIDE
    MemberKind.DELEGATION -> CallableMember.Kind.DELEGATION
    MemberKind.SYNTHESIZED -> CallableMember.Kind.SYNTHESIZED
    else -> CallableMember.Kind.DECLARATION
}
