/*
 * Spring Data JPA repository for CourseOwnerEntity rows keyed by Long; besides the inherited CRUD
 * methods it offers a bulk JPQL delete of every ownership row tied to one course.
 */
package com.example.demo.app.infra.repository;

import com.example.demo.app.infra.entity.CourseOwnerEntity;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.Modifying;
import org.springframework.data.jpa.repository.Query;

public interface CourseOwnerRepository extends JpaRepository<CourseOwnerEntity, Long> {
    /**
     * courseOwnerテーブルからcourseIdが一致するレコードを削除
     * 
     * @param courseId
     */
    @Modifying
    @Query("delete from CourseOwnerEntity c where c.courseEntity.courseId = :courseId")
    void deleteByCourseId(Long courseId);
}
