package com.example.demo.app.infra.repository;

import com.example.demo.app.infra.entity.CourseEntity;

import java.util.List;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.Query;

/**
 * コースを操作するRepository
 */
public interface CourseRepository extends JpaRepository<CourseEntity, Long> {
    /**
     * courseIdを指定してCourseEntityを取得
     * 
     * @param courseId
     */
    @Query("SELECT c FROM CourseEntity c " //
            + "WHERE c.courseId = :courseId ")
    CourseEntity findByCourseId(Long courseId);

    /**
     * courseNameを指定してCourseEntityを取得
     * 
     * @param courseName
     */
    @Query("SELECT c FROM CourseEntity c " //
            + "WHERE c.courseName = :courseName ")
    CourseEntity findByCourseName(String courseName);

    /**
     * ユーザーIDからそのユーザーが所有するコースの情報を取得。
     * 
     * @param userId
     * @return userIdから取得したコースの情報すべて。
     */
    @Query("select c from CourseEntity c "
            + "inner join CourseOwnerEntity o on c.courseId = o.courseEntity.courseId "
            + "inner join UserEntity u on o.userEntity.userId = u.userId "
            + "where u.userId = :userId")
    List<CourseEntity> findAllByUserId(Long userId);

    /**
     * すべてのコースを取得（ユーザーが複製したコースを除く）
     * 初期データと同期しておくこと
     * 
     * @return IDが１から６のコースすべてのリスト
     */
    @Query("select c from CourseEntity c where c.courseId between 1 and 6")
    List<CourseEntity> findAllByNull();
}
